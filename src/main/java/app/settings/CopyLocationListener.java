package app.settings;

import android.view.View;

import com.yc.gps_service.LocationData;

import app.monitor.GpsNmeaReader;

class CopyLocationListener implements android.view.View.OnClickListener {
	final LocationLinkPanel panel;
	private final LocationData st;
	private final SettingsDialog settingsDialog;
	CopyLocationListener(LocationLinkPanel panel, final LocationData st,
		SettingsDialog settingsDialog){
		this.panel = panel;
		this.st = st;
		this.settingsDialog = settingsDialog;
	}
	
	@Override
	public void onClick(View v) {
		
		StringBuilder builder = new StringBuilder();
		// Makes the same choice as OpenMapListener, as plain text: "12.5,34.25" with a 3D fix,
		// otherwise "mcc:1,mnc:2,lac:3,cid:4".
		if(st.fixType == GpsNmeaReader.FIX_3D){
			builder.append(st.latitude).append(",").append(st.longitude);
		} else {
			builder.append("mcc:").append(st.mcc).append(",mnc:").append(st.mnc)
			.append(",lac:").append(st.lac).append(",cid:").append(st.cid);
		}
		panel.clipboard.setText(builder.toString());
		settingsDialog.dismiss();
	}
}

/*
 * Copies the location shown by LocationLinkPanel to the clipboard as text, using the clipboard
 * manager that the panel owns, and then closes the settings dialog.
 */
package app.settings;

import android.view.View;

import com.yc.gps_service.LocationData;

import app.monitor.GpsNmeaReader;

class CopyLocationListener implements View.OnClickListener {
	final LocationLinkPanel panel;
	private final LocationData location;
	private final SettingsDialog settingsDialog;
	CopyLocationListener(LocationLinkPanel panel, final LocationData location,
		SettingsDialog settingsDialog){
		this.panel = panel;
		this.location = location;
		this.settingsDialog = settingsDialog;
	}
	
	@Override
	public void onClick(View v) {
		
		StringBuilder builder = new StringBuilder();
		// With a 3D fix it copies "latitude,longitude", for example "55.75,37.62"; otherwise it
		// copies the cell identifiers as "mcc:…,mnc:…,lac:…,cid:…".
		if(location.fixType == GpsNmeaReader.FIX_3D){
			builder.append(location.latitude).append(",").append(location.longitude);
		} else {
			builder.append("mcc:").append(location.mcc).append(",mnc:").append(location.mnc)
			.append(",lac:").append(location.lac).append(",cid:").append(location.cid);
		}
		panel.clipboard.setText(builder.toString());
		settingsDialog.dismiss();
	}
}

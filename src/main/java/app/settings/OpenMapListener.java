package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yc.gps_service.GpsUtils;
import com.yc.gps_service.LocationData;

import app.monitor.GpsNmeaReader;

class OpenMapListener implements android.view.View.OnClickListener {
	private final LocationData st;
	private final Context context;
	private final SettingsDialog settingsDialog;
	final LocationLinkPanel panel;
	OpenMapListener(LocationLinkPanel panel,
		final LocationData st, Context context,
		SettingsDialog settingsDialog){
		this.panel = panel;
		this.st = st;
		this.context = context;
		this.settingsDialog = settingsDialog;
	}
	
	@Override
	public void onClick(View v) {
		String link;
		// With a 3D fix the link uses coordinates; any other fix type falls back to cell-tower
		// identifiers. The dialog closes even if no activity could open the link, because the
		// exception is only logged.
		if(st.fixType == GpsNmeaReader.FIX_3D){
			link = GpsUtils.buildMapsUrl(st.latitude, st.longitude); 
		} else {
			link = GpsUtils.buildCellLocationUrl(st.mcc, st.mnc, st.lac, st.cid);
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		settingsDialog.dismiss();
	}
}

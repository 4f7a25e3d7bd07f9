/*
 * Opens the panel's location in whatever app handles a view intent for a web link, and then closes
 * the settings dialog.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yc.gps_service.GpsUtils;
import com.yc.gps_service.LocationData;

import app.monitor.GpsNmeaReader;

class OpenMapListener implements View.OnClickListener {
	private final LocationData location;
	private final Context context;
	private final SettingsDialog settingsDialog;
	final LocationLinkPanel panel;
	OpenMapListener(LocationLinkPanel panel,
		final LocationData location, Context context,
		SettingsDialog settingsDialog){
		this.panel = panel;
		this.location = location;
		this.context = context;
		this.settingsDialog = settingsDialog;
	}
	
	@Override
	public void onClick(View v) {
		String link;
		// A 3D fix links to the coordinates; without one, the link is built from the cell
		// identifiers instead.
		if(location.fixType == GpsNmeaReader.FIX_3D){
			link = GpsUtils.buildMapsUrl(location.latitude, location.longitude); 
		} else {
			link = GpsUtils.buildCellLocationUrl(location.mcc, location.mnc, location.lac, location.cid);
		}
		// startActivity throws when no app can handle the intent; catching the exception lets the
		// dialog still be dismissed below.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		settingsDialog.dismiss();
	}
}

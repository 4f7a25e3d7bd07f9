/*
 * Reads the GPS provider's on/off state at each update call and swaps the title's left icon to
 * match; it does not listen for changes, so the icon is only as current as the last call.
 */
package com.yc.gps_service;

import android.content.Context;
import android.location.LocationManager;
import android.view.Window;

/**
 * The icon beside the title: satellites while the phone's GPS is switched on, no_signal while it
 * is off.
 */
class GpsIndicator {
	final MainActivity activity;

	GpsIndicator(MainActivity activity) {
		this.activity = activity;
	}

	void update() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// FEATURE_LEFT_ICON must have been requested before the content view was set, as
		// MainActivity.onCreate does, or this call has no icon to change.
		activity.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				enabled ? R.drawable.satellites : R.drawable.no_signal);
	}
}

/*
 * Keeps the SettingsActivity it serves and calls its retitle on every broadcast it receives; the
 * action filter comes from that activity's registration.
 */
package com.yc.gps_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "change_language" from LanguagePanel retitles the settings screen at once.
 */
class LanguageChangeReceiver extends BroadcastReceiver {
	final SettingsActivity activity;

	LanguageChangeReceiver(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.retitle();
	}
}

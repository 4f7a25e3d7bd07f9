/*
 * Passes the two service actions on to WorkerService on the thread that delivers the broadcast and
 * ignores any other action. SettingsActivity sends "change_settings" whenever one of its dialogs
 * closes.
 */
package com.yc.gps_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "one_second" from the alarm runs a tick; "change_settings" reloads the settings.
 */
class ServiceActionReceiver extends BroadcastReceiver {
	final WorkerService service;

	ServiceActionReceiver(WorkerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("one_second".equals(intent.getAction())) {
			service.tick();
		} else if ("change_settings".equals(intent.getAction())) {
			service.loadSettings();
		}
	}
}

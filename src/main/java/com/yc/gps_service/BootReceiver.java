/*
 * Reads auto_start from the private "pref" file on every broadcast it gets, without checking the
 * action; an unset key counts as off, so nothing starts until the setting is saved.
 */
package com.yc.gps_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts WorkerService when the phone has booted, if "auto_start" is on.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("auto_start", false)) {
			context.startService(new Intent(context, WorkerService.class));
		}
	}
}

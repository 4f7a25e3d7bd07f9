/*
 * Posts each received intent as a UiUpdateTask through MainActivity.runOnUiThread, so the view
 * updates run on the UI thread.
 */
package com.yc.gps_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UiBroadcastReceiver extends BroadcastReceiver{
	final MainActivity ctx;

	UiBroadcastReceiver(MainActivity ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx.runOnUiThread(new UiUpdateTask(this, intent));
	}

}

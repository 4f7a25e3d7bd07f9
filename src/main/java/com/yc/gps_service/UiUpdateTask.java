package com.yc.gps_service;

import android.content.Intent;

class UiUpdateTask implements Runnable{
	final UiBroadcastReceiver receiver;
	private final Intent intent;

	UiUpdateTask(UiBroadcastReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	/**
	 * Package counts come from shared preferences, not from the intent. Speed is redrawn only with
	 * a valid fix, and again when the fix returns, but lastSpeed is stored either way. forceRefresh
	 * redraws everything once and is then cleared.
	 */
	@Override
	public void run() {
		boolean connected = intent.getBooleanExtra("connected", false);
		int speed = intent.getIntExtra("speed", 0);
		double lat = intent.getDoubleExtra("lat", 0);
		double lng = intent.getDoubleExtra("lng", 0);
		boolean valid = intent.getBooleanExtra("valid", false);
		int satellites = intent.getIntExtra("satellites", 0);
		int allPackages = receiver.ctx.allPackagePreferences.getInt("all_package", 0);
		int sessionPackage = receiver.ctx.sessionPreferences.getInt("session_package", 0);
		int historyPackage = receiver.ctx.historyPreferences.getInt("history_package",0);

		// only redraw what has changed, unless a full refresh is requested
		if (receiver.ctx.forceRefresh || receiver.ctx.lastConnected != connected) receiver.ctx.updateConnectIcon(connected);
		if (receiver.ctx.forceRefresh || ((receiver.ctx.lastSpeed != speed || receiver.ctx.lastValid != valid) && valid)) receiver.ctx.showSpeed(speed);
		if (receiver.ctx.forceRefresh || (sessionPackage != receiver.ctx.lastSessionPackages || 
				receiver.ctx.lastAllPackages 	!= allPackages || 
				receiver.ctx.lastHistoryPackages 	!= historyPackage))
			receiver.ctx.showPackages(allPackages, sessionPackage, historyPackage);
		if (receiver.ctx.forceRefresh || (receiver.ctx.lastValid != valid))  receiver.ctx.gpsIndicator.update();
		if (receiver.ctx.forceRefresh || (lat	!= receiver.ctx.lastLat ||
				lng != receiver.ctx.lastLng ||
				receiver.ctx.lastValid != valid))  receiver.ctx.showLocation(lat, lng, valid);
		if (receiver.ctx.forceRefresh || (receiver.ctx.lastSatellites != satellites ||
			receiver.ctx.lastValid != valid)) 	receiver.ctx.showSatellites(satellites, valid);
		if (receiver.ctx.forceRefresh)	receiver.ctx.forceRefresh = false;
		
		// Updated only after all checks, so each comparison is against the previous broadcast.
		receiver.ctx.lastConnected = connected;
		receiver.ctx.lastValid = valid;
		receiver.ctx.lastSpeed = speed;
		receiver.ctx.lastSatellites = satellites;
		receiver.ctx.lastLat = lat;
		receiver.ctx.lastLng = lng;
		receiver.ctx.lastAllPackages = allPackages;
		receiver.ctx.lastSessionPackages = sessionPackage;
		receiver.ctx.lastHistoryPackages = historyPackage;
	}
}

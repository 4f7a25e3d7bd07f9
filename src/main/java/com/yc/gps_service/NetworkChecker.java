/*
 * Reports whether the currently active network is of a given ConnectivityManager type and is both
 * available and connected.
 */
package com.yc.gps_service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
	
	private final ConnectivityManager connectivityManager;

	public NetworkChecker(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Only the active network is examined, so asking for TYPE_MOBILE while Wi-Fi is active gives
	 * false. A missing service or no active network also gives false.
	 */
	public boolean isNetworkTypeConnected(int networkType) {
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == networkType) {
					if (networkInfo.isAvailable() && networkInfo.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

}

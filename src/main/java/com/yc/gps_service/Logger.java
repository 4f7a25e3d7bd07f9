/*
 * Forwards debug messages to Log.d while the static enabled flag is true.
 */
package com.yc.gps_service;

import android.util.Log;

public class Logger {
	private static boolean enabled = true;
	
	public static void log(String tag, String s) {
		if (enabled) Log.d(tag, s);
	}
}

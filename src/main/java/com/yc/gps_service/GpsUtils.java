/*
 * Static helpers: a density scale for layout sizes and two builders of map query strings, one from
 * coordinates and one from a cell id.
 */
package com.yc.gps_service;

import android.content.Context;

public class GpsUtils {

	public static int dpToPx(int dp, Context context) {
		// Scales by the screen density and rounds: 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static String buildMapsUrl(double lat, double lng) {
		// Doubles print in Java's default form: 55.5 and 37.5 give q=55.5,37.5.
		return "http://maps.google.com/maps?q=" + lat + "," + lng;
	}

	/**
	 * A map of the cell, for a location known only from the base station.
	 */
	public static String buildCellLocationUrl(int mcc, int mnc, int lac, int cid) {
		return "http://opencellid.org/#zoom=16&mcc=" + mcc + "&mnc=" + mnc + "&lac=" + lac + "&cellid=" + cid;
	}
}

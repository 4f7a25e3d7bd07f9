/*
 * MainActivity.showLocation and showSatellites overwrite it in place; fixType holds a
 * GpsNmeaReader FIX_ value.
 */
package com.yc.gps_service;

/**
 * The location the main screen shows; LocationLinkPanel reads it when a button is pressed.
 */
public class LocationData {
	public int fixType;
	public double latitude;
	public double longitude;
	public int mcc;
	public int mnc;
	public int lac;
	public int cid;
}

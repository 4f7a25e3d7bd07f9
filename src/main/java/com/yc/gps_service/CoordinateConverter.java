/*
 * Static helpers for turning NMEA values into plain numbers and bits.
 */
package com.yc.gps_service;

public class CoordinateConverter {

	/**
	 * Bit n of value, 0 or 1.
	 */
	public static int bitAt(int value, int n) {
		// Shifts, then masks the lowest bit: value 10 (binary 1010) gives 1 for n=1 and 0 for n=2.
		return (value >> n) & 1;
	}

	/**
	 * ddmm.mmmm to degrees, negative for S or W: 5530.1234 N gives 55.502057.
	 */
	public static double convertCoordinate(double nmea, boolean positive) {
		int degrees = (int) (nmea / 100);
		double result = degrees + (nmea - degrees * 100) / 60;
		return positive ? result : -result;
	}
}

/*
 * Shared integer codes for stored settings, so panels and WorkerService agree on their meaning.
 */
package com.yc.gps_service;

/**
 * Stored setting values: work_mode and send_type are spinner positions, package_type 0 is MAIN.
 */
public class Modes {
	public static final int MODE_ALWAYS = 0;
	public static final int MODE_SCHEDULED = 1;
	public static final int MODE_INTERVAL = 2;

	/**
	 * The send_type positions: by interval, by change of angle, or by either.
	 */
	public static final int SEND_ON_INTERVAL = 0;
	public static final int SEND_ON_ANGLE = 1;
	public static final int SEND_ON_BOTH = 2;

	/** MAIN, whose server answers each packet with the byte 250. */
	public static final int PACKAGE_ACK = 0;
}

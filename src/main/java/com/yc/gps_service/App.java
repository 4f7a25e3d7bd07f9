/*
 * Holds the version name as a constant for use in code.
 */
package com.yc.gps_service;

public class App {
	/** The same string as the manifest's versionName. */
	public static final String VERSION_APP = "1.0";
}

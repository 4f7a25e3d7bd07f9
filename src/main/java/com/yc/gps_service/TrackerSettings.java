/*
 * Plain fields filled by WorkerService.loadSettings and read in place. packageType chooses the
 * protocol, inetType and the server fields steer TcpConnector, and the alarmButton fields gate
 * status bits 5..7.
 */
package com.yc.gps_service;

/**
 * The settings WorkerService.loadSettings reads from the "pref" file.
 */
class TrackerSettings {
	final WorkerService service;
	int inetType;
	int startOnPerBat;
	int workMode;
	int wakeupInterval;
	boolean moveByAxel;
	int wakeupTimeout;
	int graphBeginHour;
	int graphBeginMinute;
	int graphEndHour;
	int graphEndMinute;
	int minSpeed;
	int angle;
	int sendType;
	int intervalMove;
	int intervalStop;
	boolean gpsOnStopUse;
	int gpsOnStopInterval;
	int packageType;
	String serverAddress;
	int serverPort;
	boolean alarmButtonAccel;
	boolean alarmButtonPwrkey;
	boolean alarmButtonVolumeUse;
	int alarmButtonVolumeInterval;

	TrackerSettings(WorkerService service) {
		this.service = service;
	}
}

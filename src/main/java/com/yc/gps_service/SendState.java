/*
 * A mutable holder with no logic of its own. Each field keeps Java's default (false, 0 or null)
 * until WorkerService sets it.
 */
package com.yc.gps_service;

/**
 * What tick keeps from one second to the next: the last motion, fix validity, course and
 * accelerometer reading; fromHistory, historyId and payload describe the packet that waits for its
 * 250 reply; lastVolumeTime is the last volume key broadcast.
 */
class SendState {
	final WorkerService service;
	boolean lastMoving;
	boolean lastValid;
	int lastCourse;
	boolean lastSensorMoving;
	boolean fromHistory;
	int historyId;
	byte[] payload;
	long lastVolumeTime;

	SendState(WorkerService service) {
		this.service = service;
	}
}

package com.yc.gps_service;

/**
 * What tick keeps from one second to the next: sent, urgent and priority hold the last motion, fix
 * validity and course, acked the last accelerometer reading; ready, count and payload describe the
 * packet that waits for its 250 reply; lastTime is the last volume key broadcast.
 */
class SendState {
	final WorkerService service;
	boolean sent;
	boolean urgent;
	int priority;
	boolean acked;
	boolean ready;
	int count;
	byte[] payload;
	long lastTime;

	SendState(WorkerService service) {
		this.service = service;
	}
}

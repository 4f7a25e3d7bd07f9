/*
 * Made fresh for each packet; every flag starts false until the sender sets it, before
 * buildPacket.
 */
package com.yc.gps_service;

/**
 * Status bits of one packet that do not come from the monitors.
 */
class PacketFlags {
	final WorkerService service;
	boolean withHistory;
	boolean volumeEvent;
	boolean screenEvent;

	PacketFlags(WorkerService service) {
		this.service = service;
	}
}

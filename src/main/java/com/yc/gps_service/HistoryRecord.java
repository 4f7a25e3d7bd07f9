/*
 * A mutable holder: id is the row key, and data holds the row's bytes.
 */
package com.yc.gps_service;

/**
 * One row of the history table.
 */
class HistoryRecord {
	final WorkerService service;
	int id;
	byte[] data;

	HistoryRecord(WorkerService service) {
		this.service = service;
	}
}

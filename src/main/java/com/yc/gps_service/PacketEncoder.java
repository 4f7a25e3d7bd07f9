/*
 * Builds the bytes of one packet from the monitors' current readings and one PacketFlags.
 * buildPacket checks settings.packageType first and hands every type except MAIN to buildText, so
 * the flags only reach the MAIN status byte.
 */
package com.yc.gps_service;

import java.util.Locale;

import app.monitor.GpsNmeaReader;
import app.monitor.PhoneStateMonitor;
import app.monitor.PowerSensorMonitor;

/**
 * Builds one packet in the protocol of settings.packageType.
 * <p>
 * MAIN (Modes.PACKAGE_ACK), a binary frame of 32 bytes:
 * <pre>
 *  0      START (0x40)
 *  1      length of the whole frame
 *  2..7   GPS day, month, year, hour, minute, second
 *  8..11  latitude as GpsNmeaReader.parseDigitGroups: degrees, minutes, two pairs of decimals
 *  12..15 longitude, the same with three-digit degrees
 *  16     speed in knots
 *  17..18 course, high byte first
 *  19     satellites
 *  20     battery %
 *  21     GSM signal level
 *  22..29 mcc, mnc, lac, cid as GpsNmeaReader.packBits: low byte, then high byte of each
 *  30     status: bit 0 fix valid, 1 north, 2 east, 3 charging, 4 history waiting,
 *         5 D1 (accelerometer), 6 D2 (power key), 7 D3 (volume key)
 *  31     XOR of bytes 0..30
 * </pre>
 * TR-151, one ASCII line:
 * GSr,id,A|V,ddmmyy,hhmmss,E|Wlongitude,N|Slatitude,speed,course,satellites,battery*XX!
 * where XX is the XOR of the text before '*', in hex.
 */
public class PacketEncoder {
	/**
	 * LENGTH includes the checksum byte, so the frame array holds LENGTH - 1 values.
	 */
	static final int START = 0x40;
	static final int LENGTH = 32;

	static byte[] buildPacket(GpsNmeaReader gps, PowerSensorMonitor power, PhoneStateMonitor phone,
			TrackerSettings settings, PacketFlags flags) {
		if (settings.packageType != Modes.PACKAGE_ACK) return buildText(gps, power, phone);
		// Refreshed first so that bytes 22..29 describe the cell at send time, not the last one
		// read.
		phone.refreshCellLocation();
		int[] lat = GpsNmeaReader.parseDigitGroups(gps.getLatitudeText(), false);
		int[] lng = GpsNmeaReader.parseDigitGroups(gps.getLongitudeText(), true);
		int[] cell = GpsNmeaReader.packBits(phone.getMcc(), phone.getMnc(), phone.getLac(), phone.getCid());
		// Example: a valid fix, north and east, not charging, no history and no alarms gives 1 + 2
		// + 4 = 7. Bits 5..7 need both the setting and the event, so a disabled button never sets
		// its bit.
		int status = (gps.isValid() ? 1 : 0)
				| (gps.isNorth() ? 1 << 1 : 0)
				| (gps.isEast() ? 1 << 2 : 0)
				| (power.isCharging() ? 1 << 3 : 0)
				| (flags.withHistory ? 1 << 4 : 0)
				| (settings.alarmButtonAccel && power.isMoving() ? 1 << 5 : 0)
				| (settings.alarmButtonPwrkey && flags.screenEvent ? 1 << 6 : 0)
				| (settings.alarmButtonVolumeUse && flags.volumeEvent ? 1 << 7 : 0);
		// The course takes two bytes: 300 gives 1 (300 >> 8) and 44 (300 cut to its low byte by
		// the cast below).
		int[] frame = {START, LENGTH, gps.getDay(), gps.getMonth(), gps.getYear(), gps.getHour(),
				gps.getMinute(), gps.getSecond(), lat[0], lat[1], lat[2], lat[3], lng[0], lng[1], lng[2],
				lng[3], gps.getSpeed(), gps.getCourse() >> 8, gps.getCourse(), gps.getSatellites(),
				power.getBatteryLevel(), phone.getSignalLevel(), cell[0], cell[1], cell[2], cell[3],
				cell[4], cell[5], cell[6], cell[7], status};
		byte[] packet = new byte[LENGTH];
		int xor = 0;
		// Runs over bytes 0..30 only and stops at frame.length, which leaves the last byte for the
		// checksum.
		for (int i = 0; i < frame.length; i++) {
			packet[i] = (byte) frame[i];
			// XOR of sign-extended bytes has the same low eight bits as XOR of the unsigned
			// values, so the cast below gives the right checksum.
			xor ^= packet[i];
		}
		packet[LENGTH - 1] = (byte) xor;
		return packet;
	}

	private static byte[] buildText(GpsNmeaReader gps, PowerSensorMonitor power, PhoneStateMonitor phone) {
		// Locale.US keeps the digits ASCII whatever the phone's language. Each coordinate goes out
		// as the reader's text, with its hemisphere letter in front.
		String text = String.format(Locale.US, "GSr,%s,%s,%02d%02d%02d,%02d%02d%02d,%s%s,%s%s,%d,%d,%d,%d",
				phone.getDeviceId(), gps.isValid() ? "A" : "V",
				gps.getDay(), gps.getMonth(), gps.getYear(), gps.getHour(), gps.getMinute(), gps.getSecond(),
				gps.isEast() ? "E" : "W", gps.getLongitudeText(), gps.isNorth() ? "N" : "S", gps.getLatitudeText(),
				gps.getSpeed(), gps.getCourse(), gps.getSatellites(), power.getBatteryLevel());
		int xor = 0;
		for (int i = 0; i < text.length(); i++) xor ^= text.charAt(i);
		// %02X writes the checksum as two upper-case hex digits; for example, 10 becomes 0A.
		return String.format(Locale.US, "%s*%02X!", text, xor).getBytes();
	}
}

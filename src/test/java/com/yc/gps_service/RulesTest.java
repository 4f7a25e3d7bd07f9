/*
 * Checks four helpers in isolation, each built on the Robolectric application context. The NMEA
 * reader must reject bad or foreign sentences and reset on a lost fix. A CDMA device ID is padded
 * and then kept. Battery level is scaled and the charging flag follows the plug. Labels fall back
 * to a placeholder. Each test builds fresh objects, so no state carries between them except what
 * the app itself persists.
 */
package com.yc.gps_service;

import static com.yc.gps_service.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.info.LabelFactory;
import app.monitor.GpsNmeaReader;
import app.monitor.PhoneStateMonitor;
import app.monitor.PowerSensorMonitor;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void nmea_dropsBadSentencesAndClearsOnLostFix() {
		GpsNmeaReader gps = new GpsNmeaReader(app());
		// The GGA sentence comes first to supply the satellite count (07). The RMC sentences that
		// follow are the ones that set or clear the fix.
		gps.onNmeaReceived(0, nmea("GPGGA,120410.00,5530.1234,N,03730.5678,E,1,07,0.9,150.0,M,14.0,M,,"));
		String rmc = nmea("GPRMC,120410.00,A,5530.1234,S,03730.5678,W,3.0,10.0,161226,,,A");
		// Replaces the last two characters with 00; by the assertion's own message, those
		// characters are the checksum.
		gps.onNmeaReceived(0, rmc.substring(0, rmc.length() - 2) + "00");
		assertFalse("bad checksum", gps.isValid());
		// Keeps the body of the good sentence but changes its talker prefix from GP to GN. The
		// reader must accept only the GP talker.
		gps.onNmeaReceived(0, "$GN" + rmc.substring(3));
		assertFalse("other talker", gps.isValid());
		gps.onNmeaReceived(0, rmc);
		assertTrue(gps.isValid());
		// Worked value: 55 + 30.1234 / 60 = 55.502057, negated because the hemisphere is S. The
		// longitude likewise is 37 + 30.5678 / 60 = 37.509463, negated for W.
		assertEquals(-55.502057, CoordinateConverter.convertCoordinate(gps.getLatitude(), gps.isNorth()), 1e-6);
		assertEquals(-37.509463, CoordinateConverter.convertCoordinate(gps.getLongitude(), gps.isEast()), 1e-6);
		gps.onNmeaReceived(0, nmea("GPRMC,,V,,,,,,,,,,N"));
		assertFalse(gps.isValid());
		assertEquals("a fix lost clears the satellites too", 0, gps.getSatellites());
		// The fraction .038 yields the groups 3 and 8, so the last group is the lone digit as
		// written, not padded to 80.
		assertArrayEquals(new int[] {48, 7, 3, 8}, GpsNmeaReader.parseDigitGroups("4807.038", false));
		assertArrayEquals(new int[4], GpsNmeaReader.parseDigitGroups("", true));
		// Each value becomes two bytes, low byte first: 0x1E14 gives 0x14, 0x1E. A value wider
		// than 16 bits, such as 0x1FFFF, comes out as FF FF.
		assertArrayEquals(new int[] {0x14, 0x1E, 0, 0, 0xFF, 0xFF, 0, 0}, GpsNmeaReader.packBits(0x1E14, 0, 0x1FFFF, 0));
	}

	@Test
	public void phone_padsNonGsmIdsAndKeepsTheFirstOne() {
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		shadowOf(telephony).setDeviceId("A1000012");
		// The eight-character CDMA ID is left-padded with F to sixteen characters.
		assertEquals("FFFFFFFFA1000012", new PhoneStateMonitor(app()).getDeviceId());
		shadowOf(telephony).setDeviceId("A1000099");
		// A new monitor still reports the first ID after the phone's ID changed, so the value is
		// persisted after the first read.
		assertEquals("stored once", "FFFFFFFFA1000012", new PhoneStateMonitor(app()).getDeviceId());
	}

	@Test
	public void power_levelIsPercentOfScaleAndChargingFollowsThePlug() {
		PowerSensorMonitor power = new PowerSensorMonitor(app());
		power.onReceive(app(), new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
		// 45 out of a scale of 50 is 90 percent.
		assertEquals(90, power.getBatteryLevel());
		// This intent has a level but no scale, so the previous 90 must survive rather than become
		// 10.
		power.onReceive(app(), new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
		assertEquals("no scale keeps the level", 90, power.getBatteryLevel());
		power.onReceive(app(), new Intent(Intent.ACTION_POWER_CONNECTED));
		assertTrue(power.isCharging());
		power.onReceive(app(), new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertFalse(power.isCharging());
	}

	@Test
	public void labels_unknownLanguageOrKeyGivesThePlaceholder() {
		assertEquals("Incorrect password!", new LabelFactory().createLabels(1).getWord(17));
		// An unknown key in a known language gives the placeholder.
		assertEquals("__missing_word__", new LabelFactory().createLabels(1).getWord(99));
		// Language 2 has no table, so even a valid key gives the placeholder.
		assertEquals("__missing_word__", new LabelFactory().createLabels(2).getWord(17));
	}
}

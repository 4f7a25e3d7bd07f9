/*
 * Runs WorkerService under Robolectric against local ServerSockets and checks what it sends. Each
 * test sets preferences first and starts the service. It then drives the service with tick() and
 * fix() (validity, speed, course) and reads TR-151 text lines or binary MAIN frames back off the
 * accepted socket. Preference changes reach a running service only through the "change_settings"
 * broadcast. The service's own counters are read back from shared preferences. Because
 * WorkerService.running is static, it is cleared after every test.
 */
package com.yc.gps_service;

import static com.yc.gps_service.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class WorkerServiceTest {

	@After
	public void stopped() {
		WorkerService.running = false;
	}

	@Test
	public void tracking_sendsOnFixMotionTurnAndInterval() throws Exception {
		ServerSocket server = server();
		// Package type 1 selects the text format. interval_move 3 adds a send after three ticks
		// without another reason to send.
		prefs().edit().putInt("package_type", 1).putInt("interval_move", 3).commit();
		WorkerService service = start();
		// The first tick makes the connection; nothing is sent yet because there is no fix.
		tick();
		Socket socket = accept(server);
		fix(service, true, 0, 10);
		tick();
		String line = read(socket, '!');
		// Per the pattern, the line carries the date, time, longitude led by E, latitude led by N,
		// speed, course, satellites and a final 0, then *XX. The '!' terminator is not part of the
		// line read.
		assertTrue(line, line.matches("GSr,FFFFFFFFFFFFFFFF,A,161226,120410,E03730.5678,N5530.1234,0,10,7,0\\*[0-9A-F]{2}"));
		int xor = 0;
		// Drops "*XX" so the XOR covers every character from the leading G up to the star.
		for (char c : line.substring(0, line.length() - 3).toCharArray()) xor ^= c;
		assertEquals(String.format("%02X", xor), line.substring(line.length() - 2));
		// Speed rises from 0 to 10, which alone is a reason to send.
		fix(service, true, 10, 10);
		tick();
		assertTrue(read(socket, '!').contains(",10,10,7,"));
		// The course turns from 10 to 40 at the same speed, and that turn is sent.
		fix(service, true, 10, 40);
		tick();
		assertTrue(read(socket, '!').contains(",10,40,7,"));
		tick();
		assertTrue("the third tick of the interval", read(socket, '!').startsWith("GSr"));
		tick();
		// With no new fix, after the interval send the next tick must be silent.
		assertTrue(silent(socket));
		// by interval only, a turn is no reason to send
		prefs().edit().putInt("send_type", Modes.SEND_ON_INTERVAL).commit();
		broadcast("change_settings");
		// A 90-degree turn (40 to 130) would have sent above, but under SEND_ON_INTERVAL it does
		// not.
		fix(service, true, 10, 130);
		tick();
		assertTrue(silent(socket));
	}

	@Test
	public void main_countsRepliesAndStoresUnanswered() throws Exception {
		ServerSocket server = server();
		// a CDMA phone, plugged in before the start
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(new CdmaCellLocation());
		// Sticky, so the service sees the AC plug when it starts, which sets the charging bit.
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		WorkerService service = start();
		tick();
		Socket socket = accept(server);
		fix(service, true, 0, 300);
		tick();
		int[] f = frame(socket, true);
		// The layout is start byte 0x40 and length 32, then date 16.12.26, time 12:04:10, latitude
		// 55 30 12 34 and longitude 37 30 56 78. Speed 0 follows, then course 300 as 1, 44 (1 *
		// 256 + 44), then 7 satellites.
		int[] expected = {0x40, 32, 16, 12, 26, 12, 4, 10, 55, 30, 12, 34, 37, 30, 56, 78, 0, 1, 44, 7, 0, 0};
		for (int i = 0; i < expected.length; i++) assertEquals("byte " + i, expected[i], f[i]);
		// Bits 0 to 3 of the status byte at index 30 are valid, N, E and charging.
		assertEquals("valid, N, E, charging", 0b1111, f[30]);
		int xor = 0;
		// Byte 31 is the XOR of bytes 0 to 30.
		for (int i = 0; i < 31; i++) xor ^= f[i];
		assertEquals(xor, f[31]);
		// The reply is counted on the tick after the frame, in both the all-time and the session
		// counters.
		tick();
		assertEquals(1, count("count_all_package", "all_package"));
		assertEquals(1, count("count_session_package", "session_package"));
		fix(service, false, 0, 0);
		tick();
		// Receiving with false means this frame gets no answer.
		frame(socket, false);
		for (int i = 0; i < 8; i++) tick();
		// Eight ticks after the sending tick, the unanswered frame is still waiting.
		assertEquals(0, count("count_history_package", "history_package"));
		tick();
		// On the ninth tick it is moved to history, and the connection is closed, so read returns
		// -1. The all-time count stays at 1.
		assertEquals(1, count("count_history_package", "history_package"));
		assertEquals("dropped", -1, socket.getInputStream().read());
		assertEquals(1, count("count_all_package", "all_package"));
	}

	@Test
	public void blackBox_storesWithoutServerAndReplaysOldestFirst() throws Exception {
		// The socket is used only to get a free port and point the service at it. Closing it
		// leaves nothing listening.
		ServerSocket probe = server();
		int port = probe.getLocalPort();
		probe.close();
		WorkerService service = start();
		tick();
		fix(service, true, 0, 0);
		tick();
		fix(service, true, 10, 0);
		tick();
		// Both fixes, at speeds 0 and 10, were stored because no server was reachable.
		assertEquals(2, count("count_history_package", "history_package"));
		ServerSocket server = new ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
		// A bounded accept, so a service that never connects fails the test instead of hanging it.
		server.setSoTimeout(3000);
		tick();
		Socket socket = accept(server);
		tick();
		// Byte 16 is the speed, so 0 identifies the first stored fix.
		assertEquals("oldest first", 0, frame(socket, true)[16]);
		tick();
		// The reply to the first replayed frame removes one history entry.
		assertEquals(1, count("count_history_package", "history_package"));
		tick();
		int[] second = frame(socket, true);
		assertEquals(10, second[16]);
		// Bit 4 of the status byte marks a frame that was stored in history.
		assertEquals("stored while history waited", 1 << 4, second[30] & 1 << 4);
		tick();
		assertEquals(0, count("count_history_package", "history_package"));
		assertEquals(2, count("count_all_package", "all_package"));
		// The history table in the tracker database must be empty as well, matching the counter.
		assertEquals(0, service.getApplicationContext().openOrCreateDatabase("tracker", 0, null)
				.rawQuery("SELECT id FROM history", null).getCount());
	}

	@Test
	public void workModes_scheduleWindowAndBeacon() throws Exception {
		ServerSocket server = server();
		// Window settings the service must treat as outside the schedule, since the next two ticks
		// make no connection.
		prefs().edit().putInt("package_type", 1).putInt("work_mode", Modes.MODE_SCHEDULED)
				.putInt("graph_begin_hour", 15).putInt("graph_end_hour", 12).commit();
		WorkerService service = start();
		LocationManager location = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
		fix(service, true, 0, 0);
		tick();
		tick();
		assertTrue("connected outside the window", unconnected(server));
		// A window of 00:00 to 23:59 covers any time, so the next tick turns GPS on and connects.
		prefs().edit().putInt("graph_begin_hour", 0).putInt("graph_end_hour", 23).putInt("graph_end_minute", 59).commit();
		broadcast("change_settings");
		tick();
		assertEquals("GPS on in the window", 1, shadowOf(location).getRequestLocationUpdateListeners().size());
		Socket socket = accept(server);
		fix(service, true, 0, 0);
		tick();
		assertTrue(read(socket, '!').startsWith("GSr"));

		// Interval mode with wakeup_interval 3 and wakeup_timeout 3 puts the service to sleep at
		// the next tick, which closes the socket.
		prefs().edit().putInt("work_mode", Modes.MODE_INTERVAL).putInt("wakeup_interval", 3).putInt("wakeup_timeout", 3).commit();
		broadcast("change_settings");
		tick();
		assertEquals("asleep", -1, socket.getInputStream().read());
		tick();
		tick();
		// After two more ticks, the service wakes and connects again.
		socket = accept(server);
		fix(service, true, 0, 0);
		tick();
		assertTrue(read(socket, '!').contains(",A,"));
		tick();
		// One tick after its send, the service sleeps again and drops the connection.
		assertEquals("asleep again", -1, socket.getInputStream().read());
	}

	@Test
	public void battery_lowStopsListenersAndRestAtGpsOnStopStopsGps() throws Exception {
		// The gps_on_stop settings turn GPS off after a stretch with no movement.
		prefs().edit().putBoolean("gps_on_stop_use", true).putInt("gps_on_stop_interval", 2).commit();
		WorkerService service = start();
		LocationManager location = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
		// A low battery level removes the location listeners at the next tick; at 50 they come
		// back.
		battery(10);
		tick();
		assertTrue(shadowOf(location).getRequestLocationUpdateListeners().isEmpty());
		battery(50);
		tick();
		assertEquals(1, shadowOf(location).getRequestLocationUpdateListeners().size());

		shake(service, 10);
		shake(service, 5);
		tick();
		// 4.1 seconds of real time pass before the same magnitude of 5 repeats. Afterwards
		// powerMonitor must report no movement.
		Thread.sleep(4100);
		shake(service, 5);
		assertFalse(service.powerMonitor.isMoving());
		tick();
		// Two ticks at rest are enough to switch GPS off.
		tick();
		assertTrue("GPS off at rest", shadowOf(location).getRequestLocationUpdateListeners().isEmpty());
		// A different magnitude counts as movement again, and GPS is back on at the next tick.
		shake(service, 3);
		tick();
		assertEquals("GPS on when moving", 1, shadowOf(location).getRequestLocationUpdateListeners().size());
	}

	@Test
	public void internet_wifiOnlyDoesNotUseMobile() throws Exception {
		ServerSocket server = server();
		prefs().edit().putInt("inet_type", 0).commit();
		start();
		tick();
		// With inet_type 0 no connection is made in this environment; with inet_type 1 one is made
		// at the next tick after change_settings.
		assertTrue("connected over mobile", unconnected(server));
		prefs().edit().putInt("inet_type", 1).commit();
		broadcast("change_settings");
		tick();
		assertNotNull(accept(server));
	}

	@Test
	public void alarmButton_powerAndHeldVolumeKeySetD2D3() throws Exception {
		ServerSocket server = server();
		prefs().edit().putBoolean("alarm_button_pwrkey", true).putBoolean("alarm_button_volume_use", true)
				.putInt("alarm_button_volume_interval", 1).commit();
		start();
		tick();
		Socket socket = accept(server);
		broadcast(Intent.ACTION_SCREEN_OFF);
		// Screen-off is the power-key event; its frame is sent at once, without a tick. Masking
		// with 0xE0 isolates D1 to D3 (bits 5 to 7), and D2 is bit 6.
		assertEquals("D2", 1 << 6, frame(socket, true)[30] & 0xE0);
		tick();
		// Five volume changes 300 ms apart make a hold of about 1.5 s, longer than the interval of
		// 1.
		for (int i = 0; i < 5; i++) {
			broadcast("android.media.VOLUME_CHANGED_ACTION");
			Thread.sleep(300);
		}
		assertEquals("D3", 1 << 7, frame(socket, true)[30] & 0xE0);
		// A single hold must yield exactly one D3 frame.
		assertTrue("one packet a hold", silent(socket));
	}

	@Test
	public void changeSettings_newServerReconnects() throws Exception {
		ServerSocket first = server();
		WorkerService service = start();
		tick();
		Socket socket = accept(first);
		prefs().edit().putInt("min_speed", 20).commit();
		broadcast("change_settings");
		// The new minimum speed applies as soon as the broadcast is delivered, without a tick.
		assertEquals(20, service.settings.minSpeed);
		assertTrue("same server, same connection", silent(socket));
		ServerSocket second = server();
		broadcast("change_settings");
		// A new server address closes the old connection at once; the new connection is made on
		// the next tick.
		assertEquals(-1, socket.getInputStream().read());
		tick();
		assertNotNull(accept(second));
	}

	@Test
	public void notification_inChosenLanguageOrBlank() {
		prefs().edit().putInt("language", 1).commit();
		WorkerService service = start();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts its notification under the fixed ID 436320.
		Notification shown = shadowOf(manager).getNotification(436320);
		assertEquals("GPS Service running", shown.tickerText);
		assertEquals(R.drawable.ic_launcher, shown.icon);
		service.onDestroy();
		prefs().edit().putBoolean("notify_show", false).commit();
		start();
		shown = shadowOf(manager).getNotification(436320);
		// With notify_show false, a notification is still posted under the same ID, but with no
		// ticker text and icon 0.
		assertNull(shown.tickerText);
		assertEquals(0, shown.icon);
	}

	private static void battery(int level) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// The scale is 100, so the level is already a percentage.
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
		app().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An accelerometer reading whose axes add up to magnitude. */
	private static void shake(WorkerService service, float magnitude) {
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {magnitude, 0, 0}).build();
		// Fed straight to powerMonitor's listener, bypassing any sensor registration.
		service.powerMonitor.onSensorChanged(event);
	}
}

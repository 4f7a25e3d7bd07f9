/*
 * The server address and port are written to the "pref" preferences before the main screen is
 * built, so the service reads them when it starts. Robolectric only records the intent from the
 * Start menu item, so the runner builds WorkerService from that intent by hand. It then feeds the
 * service directly and replaces its timer with "one_second" broadcasts.
 */
package com.yc.gps_service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the app as its user runs it, with Robolectric as the Android host and stubs/gps.nmea
 * as the GPS chip. With `java stubs/TrackerServer.java 10125` running, start it with
 * `mvn -q test -Dtest=StartRunner -Dport=10125`. It opens the main screen, presses Start, hands the
 * service one fix a second and prints the seven rows after each tick, then presses Stop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("pref", 0).edit().putString("server_addr", "127.0.0.1")
				.putInt("server_port", Integer.getInteger("port", 10125)).commit();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		shadowOf(main).clickMenuItem(0);
		// Item 0 only records a start intent here; create() and startCommand() are what actually
		// run the service.
		WorkerService service = Robolectric.buildService(WorkerService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
		List<String> nmea = Files.readAllLines(Paths.get("stubs/gps.nmea"));
		// Lines are consumed in pairs, so the file must have an even number of lines, or get(i +
		// 1) throws.
		for (int i = 0; i < nmea.size(); i += 2) {
			service.gpsProvider.onNmeaReceived(System.currentTimeMillis(), nmea.get(i));
			service.gpsProvider.onNmeaReceived(System.currentTimeMillis(), nmea.get(i + 1));
			// This broadcast stands in for the service's one-second tick. Idling the main looper
			// delivers it.
			app.sendBroadcast(new Intent("one_second"));
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("--- tick " + (i / 2 + 1));
			for (HashMap<String, String> row : main.rows) System.out.println(row.get("title") + ": " + (row.containsKey("value") ? row.get("value") : ""));
			// A real second passes so that socket traffic to the server has time to flow between
			// ticks.
			Thread.sleep(1000);
		}
		shadowOf(main).clickMenuItem(0);
		// The service was built by hand, so it is destroyed by hand after Stop.
		service.onDestroy();
		screen.pause().stop().destroy();
	}
}

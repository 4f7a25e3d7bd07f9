/*
 * Static helpers shared by the Robolectric tests, so that each test reads as a sequence of user
 * and device steps. Settings go into the same "pref" file the app reads, and the service is built
 * and started through Robolectric. Broadcasts are delivered by idling the main looper. A real
 * ServerSocket on the loopback address plays the monitoring server, with 3-second timeouts so that
 * a missing packet fails the test instead of hanging it.
 */
package com.yc.gps_service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recurring steps: the settings, the running service, its NMEA sentences and ticks, and a
 * server on 127.0.0.1.
 */
class Harness {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("pref", 0);
	}

	static int count(String file, String key) {
		return app().getSharedPreferences(file, 0).getInt(key, 0);
	}

	/** A server on 127.0.0.1 that the settings point at. */
	static ServerSocket server() throws Exception {
		// Port 0 lets the system pick a free port, which is then stored as server_port.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(3000);
		prefs().edit().putString("server_addr", "127.0.0.1").putInt("server_port", server.getLocalPort()).commit();
		return server;
	}

	/** Accepts the service's connection and reads its identification line. */
	static Socket accept(ServerSocket server) throws Exception {
		Socket socket = server.accept();
		socket.setSoTimeout(3000);
		// Every connection opens with the device id line, so it is consumed here and the next read
		// starts at the first packet.
		read(socket, '\n');
		return socket;
	}

	/** A TR-151 line up to its '!', or an identification line. */
	static String read(Socket socket, char end) throws Exception {
		StringBuilder sb = new StringBuilder();
		InputStream in = socket.getInputStream();
		int b;
		while ((b = in.read()) != end) sb.append((char) b);
		return sb.toString();
	}

	/** A MAIN frame, answered with 250 when asked, as bytes 0..255. */
	static int[] frame(Socket socket, boolean reply) throws Exception {
		int[] frame = new int[PacketEncoder.LENGTH];
		// Exactly LENGTH single-byte reads, so values come back as 0..255 rather than signed
		// bytes.
		for (int i = 0; i < frame.length; i++) frame[i] = socket.getInputStream().read();
		if (reply) {
			// 250 is the acknowledgement MAIN expects. The sleep gives the service's reader thread
			// time to store it before the test ticks again.
			socket.getOutputStream().write(250);
			Thread.sleep(300);
		}
		return frame;
	}

	/**
	 * True when no connection arrives within 300 ms; the timeout goes back to 3 s either way.
	 */
	static boolean unconnected(ServerSocket server) throws Exception {
		server.setSoTimeout(300);
		try {
			server.accept();
			return false;
		} catch (java.net.SocketTimeoutException e) {
			return true;
		} finally {
			server.setSoTimeout(3000);
		}
	}

	/**
	 * The same short wait on an open socket: true when nothing arrives within 300 ms. A byte read
	 * here is consumed.
	 */
	static boolean silent(Socket socket) throws Exception {
		socket.setSoTimeout(300);
		try {
			socket.getInputStream().read();
			return false;
		} catch (java.net.SocketTimeoutException e) {
			return true;
		} finally {
			socket.setSoTimeout(3000);
		}
	}

	static WorkerService start() {
		// Calls create and then startCommand, the order in which the system starts a service.
		return Robolectric.buildService(WorkerService.class).create().startCommand(0, 1).get();
	}

	static void broadcast(String action) {
		app().sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to registered receivers before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tick() {
		broadcast("one_second");
	}

	/** A GGA and an RMC fix of 16 Dec 2026 12:04:10, as the GPS chip hands them on. */
	static void fix(WorkerService service, boolean valid, double knots, double course) {
		// GGA carries the position and 07 satellites; RMC adds validity, speed in knots, course
		// and the date 161226. The coordinates convert to 55.502057 and 37.509463.
		service.gpsProvider.onNmeaReceived(0, nmea("GPGGA,120410.00,5530.1234,N,03730.5678,E,1,07,0.9,150.0,M,14.0,M,,"));
		service.gpsProvider.onNmeaReceived(0, nmea(String.format(Locale.US,
				"GPRMC,120410.00,%s,5530.1234,N,03730.5678,E,%.1f,%.1f,161226,,,A", valid ? "A" : "V", knots, course)));
	}

	static String nmea(String body) {
		int xor = 0;
		// XOR of every char between '$' and '*', written as two upper-case hex digits.
		for (int i = 0; i < body.length(); i++) xor ^= body.charAt(i);
		return String.format("$%s*%02X", body, xor);
	}

	/** The views of the panel in the settings dialog shown last. */
	static LinearLayout panel() {
		// settings_dialog_layout holds the panel's child views, so tests pick controls by index.
		return (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.settings_dialog_layout);
	}

	static void type(LinearLayout panel, int index, String text) {
		((EditText) panel.getChildAt(index)).setText(text);
	}

	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.settings_dialog_okay).performClick();
		// Idles after the click so that anything the click posts, such as a broadcast, has already
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

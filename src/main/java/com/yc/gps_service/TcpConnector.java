/*
 * Owns at most one socket at a time. step, send and disconnect share the object's lock; the reader
 * thread writes lastByte without it, and the tick code takes that byte.
 */
package com.yc.gps_service;

import android.net.ConnectivityManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.monitor.PhoneStateMonitor;

/**
 * The TCP link to the monitoring server. A connection starts with the device id and "\r\n"; a
 * reader thread keeps the last byte the server sent.
 */
class TcpConnector {
	/** inet_type 2: Wi-Fi or mobile; 0 allows Wi-Fi only, 1 mobile only. */
	static final int INET_ANY = 2;

	final PhoneStateMonitor phone;
	volatile Socket socket;
	private OutputStream out;
	volatile int lastByte = -1;

	TcpConnector(PhoneStateMonitor phone) {
		this.phone = phone;
	}

	/**
	 * Called each tick: connects while the allowed network is up, and disconnects when it is down.
	 */
	synchronized void step(NetworkChecker networkChecker, TrackerSettings settings) {
		boolean wifi = networkChecker.isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
		boolean mobile = networkChecker.isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
		// 0 means Wi-Fi only and 1 means mobile only; any other value accepts either.
		boolean allowed = settings.inetType == 0 ? wifi : settings.inetType == 1 ? mobile : wifi || mobile;
		if (!allowed) {
			disconnect();
		} else if (socket == null) {
			try {
				Socket s = new Socket();
				// A connection attempt can block the tick for up to 3000 ms while holding the
				// lock. On any failure the socket stays null, so the next step tries again.
				s.connect(new InetSocketAddress(settings.serverAddress, settings.serverPort), 3000);
				out = s.getOutputStream();
				out.write((phone.getDeviceId() + "\r\n").getBytes("US-ASCII"));
				out.flush();
				// The socket is published only after the id line is written, so send can never get
				// ahead of it.
				socket = s;
				// The reader starts after the socket is published, so its identity check sees this
				// socket as current.
				new Thread(new SocketReader(this, s)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The last byte received, handed over once; -1 when there is none.
	 */
	int takeLastByte() {
		// Reads and then clears, so each reply is handed over once; a second call before new data
		// gives -1.
		int b = lastByte;
		lastByte = -1;
		return b;
	}

	synchronized boolean send(byte[] data) {
		if (socket == null) return false;
		try {
			out.write(data);
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			disconnect();
			return false;
		}
	}

	boolean isConnected() {
		return socket != null;
	}

	synchronized void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null socket means disconnected to isConnected, send and step, and step reconnects
			// on the next tick.
			socket = null;
		}
	}
}

/*
 * Runs on its own thread, one per connection. Each byte read overwrites lastByte, so only the
 * latest one waits for takeLastByte.
 */
package com.yc.gps_service;

import java.io.InputStream;
import java.net.Socket;

/**
 * Keeps the last byte the server sent; the end of the stream closes the connection.
 */
class SocketReader implements Runnable {
	final TcpConnector connector;
	private final Socket socket;

	SocketReader(TcpConnector connector, Socket socket) {
		this.connector = connector;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.getInputStream();
			int b;
			while ((b = in.read()) != -1) connector.lastByte = b;
		} catch (Exception e) {
		}
		// Disconnects only if this socket is still the current one, so an old reader that finishes
		// late cannot close a newer connection.
		synchronized (connector) {
			if (connector.socket == socket) connector.disconnect();
		}
	}
}

/*
 * A stand-in for the monitoring server, which can't be had here: run it as
 * `java stubs/TrackerServer.java PORT`. It listens on 127.0.0.1, prints each connection's
 * identification line, checks and decodes each MAIN frame (layout in PacketEncoder) and answers it
 * with the byte 250, and prints each TR-151 line with its checksum verdict, answering nothing.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TrackerServer {
	static final int START = 0x40;
	static final String[] BITS = {"valid", "N", "E", "charging", "history", "D1", "D2", "D3"};

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening on 127.0.0.1:" + args[0]);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static void serve(Socket socket) {
		try (socket) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			System.out.println("connected: " + readUntil(in, '\n').trim());
			int b;
			while ((b = in.read()) != -1) {
				if (b == START) {
					int length = in.read();
					byte[] frame = new byte[length];
					frame[0] = (byte) b;
					frame[1] = (byte) length;
					for (int i = 2; i < length; i++) frame[i] = (byte) in.read();
					System.out.println(decode(frame));
					out.write(250);
					out.flush();
				} else if (b == 'G') {
					String line = "G" + readUntil(in, '!');
					int star = line.lastIndexOf('*');
					int xor = 0;
					for (int i = 0; i < star; i++) xor ^= line.charAt(i);
					boolean ok = line.substring(star + 1, line.length() - 1).equals(String.format("%02X", xor));
					System.out.println("TR-151 " + line + (ok ? " checksum ok" : " checksum BAD"));
				} else {
					System.out.println("unknown byte " + b);
				}
			}
			System.out.println("disconnected");
		} catch (Exception e) {
			System.out.println("connection error: " + e);
		}
	}

	static String readUntil(InputStream in, char end) throws Exception {
		StringBuilder sb = new StringBuilder();
		int b;
		while ((b = in.read()) != -1) {
			sb.append((char) b);
			if (b == end) break;
		}
		return sb.toString();
	}

	static String decode(byte[] f) {
		int xor = 0;
		for (int i = 0; i < f.length - 1; i++) xor ^= f[i];
		if ((byte) xor != f[f.length - 1]) return "MAIN checksum BAD";
		int[] u = new int[f.length];
		for (int i = 0; i < f.length; i++) u[i] = f[i] & 0xFF;
		int status = u[30];
		double lat = u[8] + (u[9] + u[10] / 100.0 + u[11] / 10000.0) / 60;
		double lng = u[12] + (u[13] + u[14] / 100.0 + u[15] / 10000.0) / 60;
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < 8; i++) if ((status >> i & 1) == 1) bits.append(' ').append(BITS[i]);
		return String.format("MAIN %02d.%02d.%02d %02d:%02d:%02d lat %.6f lng %.6f speed %d course %d sat %d"
				+ " bat %d signal %d mcc %d mnc %d lac %d cid %d status%s",
				u[2], u[3], u[4], u[5], u[6], u[7], (status & 2) != 0 ? lat : -lat, (status & 4) != 0 ? lng : -lng,
				u[16], u[17] << 8 | u[18], u[19], u[20], u[21], u[22] | u[23] << 8, u[24] | u[25] << 8,
				u[26] | u[27] << 8, u[28] | u[29] << 8, bits);
	}
}

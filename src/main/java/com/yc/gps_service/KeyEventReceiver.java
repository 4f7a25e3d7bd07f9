/*
 * Turns key presses into alarm packets that are built and sent at once, outside the one-second
 * tick. Volume timing is kept in service.volumeHoldStart and trackerState.lastVolumeTime; holdSent
 * limits each hold to a single packet.
 */
package com.yc.gps_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm button. SCREEN_ON or SCREEN_OFF (the power key) sends a packet with D2 at once. Volume
 * broadcasts less than a second apart make a hold: once it has lasted alarmButtonVolumeInterval
 * seconds, one packet with D3 is sent.
 */
class KeyEventReceiver extends BroadcastReceiver {
	final WorkerService service;
	private boolean holdSent;

	KeyEventReceiver(WorkerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TrackerSettings settings = service.settings;
		if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
			if (!settings.alarmButtonVolumeUse) return;
			long now = System.currentTimeMillis();
			// Example with an interval of 2: broadcasts at 0, 0.5, 1.0, 1.5 and 2.0 s start a hold
			// at 0 and send at 2.0. A later gap of a second or more starts a new hold.
			if (now - service.trackerState.lastVolumeTime >= service.ONE_SECOND) {
				service.volumeHoldStart = now;
				holdSent = false;
			} else if (!holdSent && now - service.volumeHoldStart >= settings.alarmButtonVolumeInterval * 1000L) {
				send(false, true);
				holdSent = true;
			}
			// This is updated on every volume broadcast, even after the hold has sent, so a hold
			// lasts as long as the broadcasts keep coming.
			service.trackerState.lastVolumeTime = now;
		} else if (settings.alarmButtonPwrkey) {
			send(true, false);
		}
	}

	private void send(boolean screenEvent, boolean volumeEvent) {
		PacketFlags flags = new PacketFlags(service);
		// A non-zero history_package count sets status bit 4, which tells the server that stored
		// packets are waiting.
		flags.withHistory = service.historyPreferences.getInt("history_package", 0) > 0;
		flags.screenEvent = screenEvent;
		flags.volumeEvent = volumeEvent;
		byte[] packet = PacketEncoder.buildPacket(service.gpsProvider, service.powerMonitor,
				service.phoneMonitor, service.settings, flags);
		service.sendPacket(packet, false, 0);
	}
}

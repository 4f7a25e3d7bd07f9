/*
 * Tracks battery level, charging state and whether the device is moving, for callers to poll.
 * Battery data arrives as broadcasts once startReceiver registers this object, and motion comes
 * from the accelerometer once startSensor registers it. The two registrations are independent, and
 * each has its own flag, so repeated start or stop calls do nothing.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

public class PowerSensorMonitor extends BroadcastReceiver implements SensorEventListener {

	private boolean charging;
	
	// Battery charge in percent
	private int batteryLevel;
	
	/**
	 * The sum of the absolute values of the three axes, not the Euclidean length;
	 * previousMagnitude holds the reading before the current one.
	 */
	private float magnitude;
	private float previousMagnitude;
	
	//Accelerometer
	private boolean sensorRegistered = false;
	private boolean receiverRegistered = false;
	/**
	 * Kept in whole seconds. It stays 0 until motion is first seen, so moving starts out false.
	 */
	private long lastMotionTime;
	private boolean moving;
	
	private Context context;
	
	private SensorManager sensorManager;
	
	public PowerSensorMonitor(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	public void startReceiver() {
		if (!receiverRegistered) {
			IntentFilter iFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
			iFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level and plug state
			// arrive soon after registration.
			iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(this, iFilter);
			receiverRegistered = true;
		}
	}
	
	public void startSensor() {
		if (!sensorRegistered) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			sensorRegistered = true;
		}
	}
	
	public void stopReceiver() {
		if (receiverRegistered) {
			context.unregisterReceiver(this);
			receiverRegistered = false;
		}
	}
	
	public void stopSensor() {
		if (sensorRegistered) {
			sensorManager.unregisterListener(this);
			sensorRegistered = false;
		}
	}
	
	public int getBatteryLevel() {
		return batteryLevel;
	}
	
	public boolean isCharging() {
		return charging;
	}
	
	public boolean isMoving() {
		return moving;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
			charging = true;
		} else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
			charging = false;
		} else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// Any non-zero plug type counts as charging, so this broadcast can correct the flag
			// set by the connect and disconnect actions.
			charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// The raw level is scaled to a percentage with truncating integer division: level 45
			// of scale 50 gives 90. Missing extras (-1) leave the previous value.
			if (level >= 0 && scale > 0) batteryLevel = (level * 100) / scale;
		}
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			
			magnitude = (x<0?x*-1:x)+(y<0?y*-1:y)+(z<0?z*-1:z);
			long now = System.currentTimeMillis()/1000;
			// Only a drop of at least 0.9 from the previous reading counts as motion; a rise of
			// any size does not update lastMotionTime.
			if(previousMagnitude - magnitude >= 0.9) lastMotionTime = now;
			// For example, motion seen at second 100 keeps moving true for readings at seconds 100
			// to 103, and false from second 104 on.
			moving = (now - lastMotionTime < 4);	// если изменение будет 0.9, то через 4 сек moving = false;
			previousMagnitude = magnitude;
		}
	}
}

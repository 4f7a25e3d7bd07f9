/*
 * Runs as a foreground service that, on each tick, decides whether to build and send a tracking
 * packet from GPS, power-sensor and phone readings, and otherwise sends one stored packet. Packets
 * that cannot be delivered go into the SQLite history table. Three preference files count history,
 * session and total packages for the UI. A repeating wakeup alarm broadcasts one_second to the
 * receiver registered in onCreate. Counters and flags in fields carry the work-mode,
 * acknowledgement and GPS-suspension state from one tick to the next. In acknowledged package mode
 * only one packet is in flight: heartbeatPending blocks new sends until a reply arrives or ten
 * ticks pass.
 */
package com.yc.gps_service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import app.monitor.GpsNmeaReader;
import app.monitor.PhoneStateMonitor;
import app.monitor.PowerSensorMonitor;

import java.util.Calendar;

public class WorkerService extends Service {
	/**
	 * Notification id shared by startForeground, notify and cancel, so the running and stopped
	 * notifications replace each other.
	 */
	final int ID = 436320;
	/**
	 * Repeat period in milliseconds of the one_second alarm set in onCreate.
	 */
	final int ONE_SECOND = 1000;
	
	/**
	 * Set true in onCreate and false at the end of onDestroy. It is volatile so other threads read
	 * the current value.
	 */
	public static volatile boolean running = false;
	
	private NotificationManager notificationManager;
	private AlarmManager alarmManager;
	private SQLiteDatabase database;
	private HistoryDbHelper dbHelper;
	private SharedPreferences preferences;
	/**
	 * In this class its history_package count changes only next to a history insert or delete.
	 * tick reads it to decide whether stored packets exist.
	 */
	SharedPreferences historyPreferences;
	private SharedPreferences sessionPreferences;
	private SharedPreferences allPackagePreferences;
	private TcpConnector sender;
	PowerSensorMonitor powerMonitor;
	GpsNmeaReader gpsProvider;
	PhoneStateMonitor phoneMonitor;
	TrackerSettings settings;
	private NetworkChecker networkChecker;
	
	/**
	 * In acknowledged mode this is true from a successful send until a 250 reply arrives or ten
	 * ticks pass without one. While it is set, sendPacket sends nothing.
	 */
	private volatile boolean heartbeatPending = false;
	/**
	 * Counts ticks spent waiting for the reply. Reaching 10 gives up on the packet.
	 */
	private int heartbeatCounter;
	/**
	 * Holds the values from the previous loadSettings, compared with the new ones to decide
	 * whether to disconnect.
	 */
	private int lastPackageType;
	private String serverAddress;
	private int serverPort;
	/**
	 * In interval mode this counts sleeping ticks up to wakeupInterval. The value -1 marks the
	 * awake phase, during which timeoutCounter counts instead.
	 */
	private int wakeupCounter;
	/**
	 * Counts ticks since the motion sensor reported rest, and advances only while moveStopped is
	 * set.
	 */
	private int moveCounter;
	private boolean moveStopped;
	/**
	 * Set when GPS alone was stopped because the device was at rest.
	 */
	private boolean gpsSuspended;
	private boolean volumeUp;
	/**
	 * Set while the listeners are stopped for low battery.
	 */
	private boolean wasStopped;
	/**
	 * Set while the listeners are stopped by the schedule or by the interval cycle.
	 */
	private boolean gpsStopped;
	private int timeoutCounter;
	private Calendar calendar;
	/**
	 * Counts ticks since the last interval send or the last change in motion.
	 */
	private int intervalCounter;
	/**
	 * Holds the previous tick's readings for change detection and, in acknowledged mode, the
	 * packet awaiting its reply.
	 */
	volatile SendState trackerState;
	
	long volumeHoldStart;

	
	/**
	 * Decrements the stored count only when a row was removed and the count is positive, so the
	 * count never goes below zero. Returns the number of rows deleted.
	 */
	private synchronized int deleteHistory(int id) {
		int del = database.delete("history", "id=?", new String[]{String.valueOf(id)});
		int count = historyPreferences.getInt("history_package", 0);
		if (count > 0) {
			if (del > 0)
				historyPreferences.edit().putInt("history_package", --count).commit();
		}
		return del;
	}
	
	/**
	 * Posts and returns the status notification. With notify_show false, the text stays null and
	 * the icon stays 0. Language 0 picks the first text and any other value the English one.
	 * Tapping the notification opens MainActivity in a new task.
	 */
	private Notification buildNotification(boolean running) {
		String text = null;
		int icon = 0;
		if (preferences.getBoolean("notify_show", true)) {
			int language = preferences.getInt("language", 0);
			if (running) {
				icon = R.drawable.ic_launcher;
				text = language == 0 ? "GPS Service работает" : "GPS Service running";
			}else {
				icon = R.drawable.ic_launcher;
				text = language == 0 ? "GPS Service остановлен" : "GPS Service stopped";
			}
		}
		Notification notification = new Notification(icon, text, System.currentTimeMillis());
		Intent onIntent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, onIntent, 0);
		notification.setLatestEventInfo(getApplicationContext(), "GPS Service", text, pIntent);
		notificationManager.notify(ID, notification);
		return notification;
	}
	/**
	 * Registered in onCreate for the one_second and change_settings actions, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver oneSecondReceiver = new ServiceActionReceiver(this);
	/**
	 * Registered in onStartCommand for volume and screen on/off broadcasts, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver volumeReceiver = new KeyEventReceiver(this);
	
	/**
	 * Outside acknowledged mode a send counts as delivered at once: a history packet is deleted
	 * and counted, and a fresh packet that fails is stored. In acknowledged mode the packet is
	 * counted only when tick sees the reply. While a reply is pending, fresh packets are stored,
	 * and history packets simply stay in the table for a later tick.
	 */
	final synchronized void sendPacket(byte[] packet, boolean fromHistory, int historyId) {
		if (settings.packageType != Modes.PACKAGE_ACK) {
			boolean sent = sendBytes(packet);
			if (fromHistory) {
				if (sent) {
					deleteHistory(historyId);
					countPackage();
				}
			}else {
				if (!sent)
					saveHistory(packet);
			}
		}else {
			if (heartbeatPending) {
				if (!fromHistory) {
					saveHistory(packet);
				}
			}else {
				// Kept so tick can delete the history row or store the payload once the reply
				// arrives or the wait times out.
				trackerState.fromHistory = fromHistory;
				trackerState.historyId = historyId;
				trackerState.payload = packet;
				if (sender.send(packet)) {
					heartbeatPending = true;
				}else
					if (!fromHistory) {
						saveHistory(packet);
					}
			}
		}
	}

	/**
	 * Sends only when the active network is Wi-Fi or mobile. Otherwise it returns false without
	 * touching the connection.
	 */
	private synchronized boolean sendBytes(byte[] data) {
		boolean wifi = networkChecker.isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
		boolean mobile = networkChecker.isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
		if (wifi || mobile)
			return sender.send(data);
		return false;
	}
	
	/**
	 * Returns the new row id, or -1 when the insert failed, in which case the count is left
	 * unchanged.
	 */
	private synchronized int saveHistory(byte[] bytes) {
		ContentValues cv = new ContentValues();
		cv.put("data", bytes);
		int id = (int)database.insert("history", null, cv);
		int count = historyPreferences.getInt("history_package", 0);
		if (id > 0) 
			historyPreferences.edit().putInt("history_package", ++count).commit();
		return id;
	}
	
	/**
	 * Resets every mode counter and flag, so a settings change restarts scheduling from zero;
	 * listeners that a flag kept stopped are started again. Missing keys fall back to the
	 * defaults below.
	 */
	final void loadSettings() {
		Logger.log("BackgroundService", "read settings");
		// Runs before the flags are cleared, because afterwards nothing would show that the
		// listeners had been stopped.
		if (wasStopped || gpsStopped || gpsSuspended) registerListeners();
		wasStopped = false;
		gpsStopped = false;
		wakeupCounter = 0;
		timeoutCounter = 0;
		moveCounter = 0;
		intervalCounter = 0;
		moveStopped = false;
		gpsSuspended = false;
		settings.inetType = preferences.getInt("inet_type", TcpConnector.INET_ANY);
		settings.startOnPerBat = preferences.getInt("start_on_per_bat", 20);
		settings.workMode = preferences.getInt("work_mode", Modes.MODE_ALWAYS);
		settings.wakeupInterval = preferences.getInt("wakeup_interval", 120);
		settings.moveByAxel = preferences.getBoolean("move_by_axel", false);
		settings.wakeupTimeout = preferences.getInt("wakeup_timeout", 30);	
		settings.graphBeginHour = preferences.getInt("graph_begin_hour", 12);
		settings.graphBeginMinute = preferences.getInt("graph_begin_minute", 0);
		settings.graphEndHour = preferences.getInt("graph_end_hour", 15);
		settings.graphEndMinute = preferences.getInt("graph_end_minute", 0);
		settings.minSpeed = preferences.getInt("min_speed", 4);
		settings.angle = preferences.getInt("angle", 15);
		settings.sendType = preferences.getInt("send_type", Modes.SEND_ON_BOTH);
		settings.intervalMove = preferences.getInt("interval_move", 10);
		settings.intervalStop = preferences.getInt("interval_stop", 600);
		settings.gpsOnStopUse = preferences.getBoolean("gps_on_stop_use", false);
		settings.gpsOnStopInterval = preferences.getInt("gps_on_stop_interval", 60);
		settings.packageType = preferences.getInt("package_type", Modes.PACKAGE_ACK);
		settings.serverAddress = preferences.getString("server_addr", "server.example");
		settings.serverPort = preferences.getInt("server_port", 10125);
		settings.alarmButtonAccel = preferences.getBoolean("alarm_button_accel", true);
		settings.alarmButtonPwrkey = preferences.getBoolean("alarm_button_pwrkey", false);
		settings.alarmButtonVolumeUse = preferences.getBoolean("alarm_button_volume_use", false);
		settings.alarmButtonVolumeInterval = preferences.getInt("alarm_button_volume_interval", 5);
		// reconnect when the server or the package type has changed
		if ((serverPort != 0) && (serverAddress != null)) {
			// On the first call, from onCreate, serverPort is still 0 and serverAddress is null,
			// so the guard skips the comparison and no disconnect happens.
			if (serverPort != settings.serverPort || lastPackageType != settings.packageType || !serverAddress.equals(settings.serverAddress))
				sender.disconnect();
		}
		// These copies are updated only after the comparison, so each call compares against the
		// previous settings.
		lastPackageType = settings.packageType;
		serverAddress = settings.serverAddress;
		serverPort = settings.serverPort;
	}
	
	/**
	 * Increments both the lifetime count and the per-start count. session_package is reset to 0 in
	 * onStartCommand.
	 */
	private synchronized void countPackage() {
		int count = allPackagePreferences.getInt("all_package", 0);
		allPackagePreferences.edit().putInt("all_package", ++count).commit();
		count = sessionPreferences.getInt("session_package", 0);
		sessionPreferences.edit().putInt("session_package", ++count).commit();
	}
	
	/**
	 * With moveByAxel set, the power monitor decides. Otherwise the GPS speed scaled by 1.852 must
	 * reach minSpeed (default 4) with a valid fix; for example, a reading of 3 gives 5.556 and
	 * counts as moving.
	 */
	private boolean isMoving() {
		if (settings.moveByAxel)
			return powerMonitor.isMoving();
		else
			return gpsProvider.getSpeed() * 1.852 >= settings.minSpeed && gpsProvider.isValid();
	}
	/**
	 * Compares minutes since midnight with the schedule window, inclusive at both ends. With the
	 * defaults 12:00 to 15:00 the window is 720 to 900, so 15:00 (900) still counts and 15:01
	 * (901) does not.
	 */
	final boolean isWorkTime() {
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int time = hour * 60 + minute;
		int timebeg = settings.graphBeginHour * 60 + settings.graphBeginMinute;
		int timeend = settings.graphEndHour * 60 + settings.graphEndMinute;
		if (time >= timebeg && time <= timeend) return true;
		return false;
	}
	/**
	 * Stops the sensor, GPS and phone listening and drops the server connection. registerListeners
	 * restarts only the three monitors.
	 */
	private void unregisterListeners() {
		Logger.log("BackgroundService", "unregisterListeners");
		powerMonitor.stopSensor();
		gpsProvider.stop();
		phoneMonitor.stopListening();
		sender.disconnect();
	}
	private void registerListeners() {
		Logger.log("BackgroundService", "registerListeners");
		powerMonitor.startSensor();
		gpsProvider.start();
		phoneMonitor.startListening();
	}
	/**
	 * The lowest id is the oldest row because ids autoincrement. Returns null when the table is
	 * empty or the query throws.
	 */
	private synchronized HistoryRecord loadOldestHistory() {
		HistoryRecord record = null;
		try {
			Cursor c = database.rawQuery("SELECT * FROM history ORDER BY id ASC LIMIT 1", null);
			if (c.moveToFirst()) {
				int id = c.getColumnIndex("id");
				int i = c.getColumnIndex("data");
				record = new HistoryRecord(this);
				record.data = c.getBlob(i);
				record.id = c.getInt(id);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
	/**
	 * Sends the current readings, restricted to this app's package, under the extra names
	 * UiUpdateTask reads. Speed is the GPS value times 1.852, truncated to int. Latitude and
	 * longitude go through CoordinateConverter with their hemisphere flags.
	 */
	private void broadcastData() {
		Intent intent = new Intent("new_view_data");
		intent.setPackage(getPackageName());
		intent.putExtra("connected", sender.isConnected());
		intent.putExtra("valid", gpsProvider.isValid());
		intent.putExtra("speed", (int) (gpsProvider.getSpeed() * 1.852));
		intent.putExtra("satellites", gpsProvider.getSatellites());
		intent.putExtra("lat", CoordinateConverter.convertCoordinate(gpsProvider.getLatitude(), gpsProvider.isNorth()));
		intent.putExtra("lng", CoordinateConverter.convertCoordinate(gpsProvider.getLongitude(), gpsProvider.isEast()));
		this.sendBroadcast(intent);
	}
		
	/**
	 * One scheduling step: it checks the battery, applies the work mode, decides on a send,
	 * handles the acknowledgement wait and GPS suspension, then steps the connection and updates
	 * the UI. Scheduled and interval modes can return early, which skips everything after the mode
	 * block for that tick.
	 */
	protected void tick() {
		int level = powerMonitor.getBatteryLevel();
		// a level of 0 is treated as unknown and does not stop the service
		boolean batteryOk = level > settings.startOnPerBat || level == 0;
		if (batteryOk) {
			
			// Listeners stopped for low battery come back once the level recovers, unless the work
			// mode also has them stopped.
			if (wasStopped && !gpsStopped) {
				registerListeners();
				wasStopped = false;
			}
			if (settings.workMode==Modes.MODE_SCHEDULED) {

				// Outside the window the listeners are stopped once and the tick ends, so nothing
				// is sent and the connection is not stepped.
				if (!isWorkTime()) {
					if (!gpsStopped) {
						unregisterListeners();
						gpsStopped = true;
					}
					return;
				}else if (gpsStopped) {
					registerListeners();
					gpsStopped = false;
				}
			}else if (settings.workMode == Modes.MODE_INTERVAL) {
				// With the defaults 120 and 30: wakeupCounter counts 1 to 120 while asleep, then
				// becomes -1 and the listeners start. timeoutCounter then counts awake ticks, and
				// at 30 both counters reset and the listeners stop again.
				if (wakeupCounter >= 0){
					wakeupCounter++;
				}else {
					timeoutCounter++;
				}
				if (settings.wakeupInterval==wakeupCounter) {
					wakeupCounter = -1;
					if (gpsStopped) {
						registerListeners();
						gpsStopped = false;
					}
				}else if (settings.wakeupTimeout==timeoutCounter) {
					wakeupCounter = 0;
					timeoutCounter = 0;
					if (!gpsStopped) {
						unregisterListeners();
						gpsStopped = true;
					}
				}else {
					// In the sleeping phase the listeners are stopped on the first tick, and the
					// tick returns until the awake phase has begun.
					if (!gpsStopped) {
						if (wakeupCounter >= 0) {
							unregisterListeners();
							gpsStopped = true;
						}
					}
					if (timeoutCounter < 1) return;
				}
			}

			
			boolean hasHistory = historyPreferences.getInt("history_package", 0) > 0;
			boolean needSend = false;
			if (settings.workMode == Modes.MODE_INTERVAL) {
				// One packet is sent per awake phase. It goes at tick wakeupTimeout - 1, or
				// earlier on the first valid fix, which jumps timeoutCounter to wakeupTimeout - 1
				// so the next tick ends the phase.
				if (this.timeoutCounter == settings.wakeupTimeout - 1) {
					Logger.log("BackgroundService", "send -1 ");
					needSend = true;
					
				}else if (this.gpsProvider.isValid() && timeoutCounter > 0) {
					this.timeoutCounter = settings.wakeupTimeout - 1;
					Log.d("BackgroundService", "send gps ");
					needSend = true;
					
				}
			}else {
				boolean moving = isMoving();
				boolean gpsValid = this.gpsProvider.isValid();
				// Example for the course test below: previous course 10 and current 350 give (350
				// - 10 + 540) % 360 - 180 = -20. Its magnitude, 20, exceeds the default 15, so a
				// packet is sent.
				int angle = this.gpsProvider.getCourse();
				
				// A change in motion or fix validity since the previous tick forces a send, and a
				// motion change also restarts the interval count.
				if (trackerState.lastMoving != moving) {
					needSend = true;
					intervalCounter = 0;
					Logger.log("BackgroundService", "send move");
				}else if (trackerState.lastValid != gpsValid) {
					needSend = true;
					Logger.log("BackgroundService", "send gps2");
				} else {
					// Sends when the course differs by more than settings.angle degrees (default
					// 15) from the previous tick, the shorter way round the compass.
					needSend = gpsValid &&
							   (settings.sendType == Modes.SEND_ON_ANGLE ||
								settings.sendType == Modes.SEND_ON_BOTH) &&
								Math.abs((angle - trackerState.lastCourse + 540) % 360 - 180) > settings.angle;
					if (needSend)
						Logger.log("BackgroundService", "send angle");
					
					if (!needSend) {
						if (settings.alarmButtonVolumeUse && volumeUp) {
							long ls = System.currentTimeMillis() - trackerState.lastVolumeTime;
							ls -= ONE_SECOND;
							if (ls >= 1) {
								Logger.log("BackgroundService", "start time");
							}
							Logger.log("BackgroundService", "send change volume");
						}
					}
					
				}
				
				// With the defaults, a send comes after 10 ticks while moving or 600 while still.
				// A change in motion above has already reset the count to 0.
				if (settings.sendType == Modes.SEND_ON_INTERVAL || settings.sendType == Modes.SEND_ON_BOTH) {
					intervalCounter++;
					int interval = moving ? settings.intervalMove : settings.intervalStop;
					if (intervalCounter >= interval) {
						intervalCounter = 0;
						needSend = true;
						Logger.log("BackgroundService", "send interval");
					}
				}
				// Saved after the decisions so the next tick compares against this one.
				trackerState.lastCourse = angle;
				trackerState.lastValid = gpsValid;
				trackerState.lastMoving = moving;
			}
			
			// A fresh packet takes priority; otherwise at most one stored packet, the oldest, is
			// sent this tick. hasHistory was read before either send changes the count.
			if (needSend) {		
				PacketFlags flags = new PacketFlags(this);
				flags.withHistory = hasHistory;
				flags.volumeEvent = false;flags.screenEvent = false;
				byte[] packet = PacketEncoder.buildPacket(this.gpsProvider, powerMonitor, 
						this.phoneMonitor, settings, flags);
				
				sendPacket(packet, false, 0);
			}else if (hasHistory) {
				HistoryRecord record = loadOldestHistory();
				if (record != null)
					sendPacket(record.data, true, record.id);
			}
			
			// In acknowledged mode a 250 reply deletes the source history row, if there is one,
			// and counts the packet. Without a reply, after 10 ticks a fresh payload is stored,
			// the connection is dropped and the wait is cleared so the next packet can go.
			if (heartbeatPending) {
				if (settings.packageType == Modes.PACKAGE_ACK) {
					// 250 is the heartbeat reply to the last sent packet
					if (sender.takeLastByte() == 250) {
						Logger.log("BackgroundService", "HEARTBEAT");
						if (trackerState.fromHistory) {
							deleteHistory(trackerState.historyId);
						}
						countPackage();
						heartbeatCounter = 0;
						heartbeatPending = false;
					}else {
						heartbeatCounter++;
						if (heartbeatCounter >= 10) {
							Logger.log("BackgroundService", "heartbeatInk:"+heartbeatCounter);
							if (!trackerState.fromHistory)
								saveHistory(trackerState.payload);
							heartbeatCounter = 0;
							sender.disconnect();
							heartbeatPending = false;
						}
					}
				}
			}

			// GPS stops after gpsOnStopInterval ticks (default 60) of the motion sensor reporting
			// rest, and restarts on the first moving reading.
			if (settings.gpsOnStopUse) {
				// Only a change against lastSensorMoving acts; a steady reading leaves the rest
				// count running or idle.
				boolean sensorMoving = powerMonitor.isMoving();
				if (trackerState.lastSensorMoving != sensorMoving && sensorMoving) {
					Logger.log("BackgroundService", "begin move"); 
					moveCounter = 0;
					moveStopped = false;
					if (gpsSuspended) {
						gpsProvider.start();
						gpsSuspended = false;
					}
				}else if (trackerState.lastSensorMoving != sensorMoving && !sensorMoving) {
					Logger.log("BackgroundService", "stop move");
					moveStopped = true;
					moveCounter = 0;
				}
				if (moveStopped) {
					moveCounter++;
					if (moveCounter == settings.gpsOnStopInterval) {
						gpsProvider.stop();
						moveCounter = 0;
						moveStopped = false;
						gpsSuspended = true;
					}
				}
				trackerState.lastSensorMoving = sensorMoving;
			}
			// Runs on every tick that reached this point, including ticks that sent nothing.
			sender.step(this.networkChecker, settings);
			
			
			// Runs only while MainActivity reports itself visible.
			if (MainActivity.visible) broadcastData();
			
		}else {
			// When the battery is at or below startOnPerBat (default 20) and not 0, the listeners
			// stop once, and wasStopped lets a later good tick restart them.
			if (!wasStopped) {
				unregisterListeners();
				wasStopped = true;
			}
		}
	}
	
	/**
	 * Binding is not offered; clients get null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("BackgroundService", "onBind");

		return null;
	}

	/**
	 * Order matters: the preferences, monitors, settings and sender must exist before loadSettings
	 * reads and compares them. The database is opened later, in onStartCommand. The repeating
	 * alarm fires at once and then every second, waking the device, and delivers one_second to
	 * oneSecondReceiver.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		Log.d("BackgroundService", "onCreate");
		preferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		historyPreferences = getSharedPreferences("count_history_package", Context.MODE_PRIVATE);
		sessionPreferences = getSharedPreferences("count_session_package", Context.MODE_PRIVATE);
		allPackagePreferences = getSharedPreferences("count_all_package", Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		powerMonitor = new PowerSensorMonitor(getApplicationContext());
		gpsProvider = new GpsNmeaReader(getApplicationContext());
		phoneMonitor = new PhoneStateMonitor(getApplicationContext());
		networkChecker = new NetworkChecker(getApplicationContext());
		settings = new TrackerSettings(this);
		dbHelper = new HistoryDbHelper(getApplicationContext());
		trackerState = new SendState(this);
		sender = new TcpConnector(this.phoneMonitor);
		loadSettings();
		calendar = Calendar.getInstance();
		startForeground(ID, buildNotification(true));
		
		IntentFilter filter = new IntentFilter("one_second");
		filter.addAction("change_settings");
		registerReceiver(oneSecondReceiver, filter);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("one_second"), 0);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ONE_SECOND, pendingIntent);
	}

	/**
	 * Posts the stopped notification before leaving the foreground. It then cancels the alarm
	 * using a PendingIntent built like the one in onCreate, and releases the receivers, listeners,
	 * connection and database.
	 */
	@Override
	public void onDestroy() {
		Log.d("BackgroundService", "onDestroy");
		super.onDestroy();
		buildNotification(false);	
		stopForeground(true);
		notificationManager.cancel(ID);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("one_second"), 0);
		alarmManager.cancel(pendingIntent);
		unregisterReceiver(oneSecondReceiver);
		powerMonitor.stopReceiver();
		unregisterListeners();
		unregisterReceiver(volumeReceiver);
		sender.disconnect();
		if (database != null && database.isOpen())
			database.close();
		running = false;
	}

	/**
	 * Runs on every start request: it starts the power receiver and the listeners, opens the
	 * writable database the history methods use, and resets the session count to 0.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("BackgroundService", "onStartCommand");
		powerMonitor.startReceiver();
		registerListeners();
		database = dbHelper.getWritableDatabase();
		sessionPreferences.edit().putInt("session_package", 0).commit();
		IntentFilter f = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
		f.addAction("android.intent.action.SCREEN_OFF");
		f.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(volumeReceiver, f);
		return super.onStartCommand(intent, flags, startId);
	}

}

/*
 * Shows the tracker's state and is the way into starting, stopping and setting up WorkerService.
 * onCreate builds seven row maps with the keys title, value and geo_type for RowAdapter. onResume
 * fills in the titles in the stored language and registers UiBroadcastReceiver, which stays
 * registered only until onPause. Each show method writes one row and redraws the list; the
 * location and cell it sees are also kept in locationData for the row-2 panel.
 */
package com.yc.gps_service;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.info.TrackerLabelFactory;
import app.info.WordTable;
import app.monitor.GpsNmeaReader;
import app.monitor.PhoneStateMonitor;
import app.settings.DeviceIdPanel;
import app.settings.LocationLinkPanel;
import app.settings.PasswordPanel;
import app.settings.PasswordStartStopPanel;
import app.settings.SettingsDialog;

/**
 * The launcher: seven status rows, kept current from the service's "new_view_data" broadcast while
 * the screen is resumed. Row 0 device id, 1 connected, 2 location, 3 satellites, 4 speed, 5 packet
 * counts, 6 the site.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * True only between onResume and onPause. It is static so that code with no reference to the
	 * activity can check it.
	 */
	static volatile boolean visible = false;

	SharedPreferences allPackagePreferences;
	SharedPreferences sessionPreferences;
	SharedPreferences historyPreferences;
	/**
	 * Raised on every resume, because no broadcasts arrive while the screen is paused and the rows
	 * may be out of date.
	 */
	boolean forceRefresh;
	/**
	 * The last* fields keep the values last shown. The test shows that a row is redrawn only when
	 * its value changes.
	 */
	boolean lastConnected;
	int lastSpeed;
	int lastAllPackages;
	int lastSessionPackages;
	int lastHistoryPackages;
	boolean lastValid;
	double lastLat;
	double lastLng;
	int lastSatellites;
	GpsIndicator gpsIndicator;
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	private RowAdapter adapter;
	private SharedPreferences prefs;
	private WordTable labels;
	private PhoneStateMonitor phone;
	private LocationData locationData = new LocationData();
	private UiBroadcastReceiver receiver = new UiBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window refuses the feature; GpsIndicator depends
		// on it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences("pref", MODE_PRIVATE);
		allPackagePreferences = getSharedPreferences("count_all_package", MODE_PRIVATE);
		sessionPreferences = getSharedPreferences("count_session_package", MODE_PRIVATE);
		historyPreferences = getSharedPreferences("count_history_package", MODE_PRIVATE);
		phone = new PhoneStateMonitor(getApplicationContext());
		gpsIndicator = new GpsIndicator(this);
		// Exactly seven rows, indexed by the row numbers in the class comment; labels 0..6 become
		// their titles.
		for (int i = 0; i < 7; i++) rows.add(new HashMap<String, String>());
		rows.get(0).put("value", phone.getDeviceId());
		// geo_type starts as FIX_NONE, so row 3 has a defined icon state before any data arrives.
		rows.get(3).put("geo_type", String.valueOf(GpsNmeaReader.FIX_NONE));
		adapter = new RowAdapter(this, rows);
		ListView list = (ListView) findViewById(R.id.activity_main_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	/**
	 * Retitles the rows in the stored language, which may have changed in the settings.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Labels are rebuilt on each resume, so a language changed in the settings shows on
		// return; label 7 is the screen title.
		labels = new TrackerLabelFactory().create(prefs.getInt("language", 0));
		setTitle(labels.getWord(7));
		for (int i = 0; i < rows.size(); i++) rows.get(i).put("title", labels.getWord(i));
		adapter.notifyDataSetChanged();
		// The GPS switch may have changed while the screen was paused, so the icon is read again.
		gpsIndicator.update();
		forceRefresh = true;
		// visible is set only after registration, and cleared before unregistering in onPause, so
		// it never claims a screen that cannot receive updates.
		registerReceiver(receiver, new IntentFilter("new_view_data"));
		visible = true;
	}

	@Override
	protected void onPause() {
		visible = false;
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		clearViews(R.id.activity_main_listview);
		super.onDestroy();
	}

	void updateConnectIcon(boolean connected) {
		// Label 9 when connected, label 10 when not.
		setValue(1, labels.getWord(connected ? 9 : 10));
	}

	void showLocation(double lat, double lng, boolean valid) {
		locationData.latitude = lat;
		locationData.longitude = lng;
		// Coordinates are stored even when invalid, so the location panel still has them, but the
		// row is blanked. A valid 55.5, 37.5 shows as "55.5, 37.5".
		setValue(2, valid ? lat + ", " + lng : "");
	}

	/**
	 * A valid fix is 3D; without one, a known cell gives 2D.
	 */
	void showSatellites(int satellites, boolean valid) {
		// Cell data is read fresh on each call, so it stays current even when there is no GPS fix.
		phone.refreshCellLocation();
		locationData.mcc = phone.getMcc();
		locationData.mnc = phone.getMnc();
		locationData.lac = phone.getLac();
		locationData.cid = phone.getCid();
		// Example: no fix with lac 7700 and cid 12345 gives FIX_2D; no fix with both zero gives
		// FIX_NONE, whatever mcc and mnc are.
		if (valid) locationData.fixType = GpsNmeaReader.FIX_3D;
		else if (locationData.lac != 0 || locationData.cid != 0) locationData.fixType = GpsNmeaReader.FIX_2D;
		else locationData.fixType = GpsNmeaReader.FIX_NONE;
		rows.get(3).put("geo_type", String.valueOf(locationData.fixType));
		setValue(3, String.valueOf(satellites));
	}

	void showSpeed(int speed) {
		// The unit label 8 is appended straight after the number, with no space added.
		setValue(4, speed + labels.getWord(8));
	}

	void showPackages(int all, int session, int history) {
		// The display order is session, history, all, which differs from the parameter order. One
		// packet sent and acknowledged reads 1, 0, 1.
		setValue(5, labels.getWord(11) + ": " + session + ", " + labels.getWord(12) + ": " + history
				+ ", " + labels.getWord(13) + ": " + all);
	}

	private void setValue(int row, String value) {
		rows.get(row).put("value", value);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 (start/stop) and 1 (settings) are the ids that onPrepareOptionsMenu and
		// onOptionsItemSelected look up.
		menu.add(0, 0, 0, labels.getWord(14));
		menu.add(0, 1, 1, labels.getWord(16));
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Retitled each time the menu opens, because the service may have started or stopped
		// since: label 15 while running, 14 otherwise.
		menu.findItem(0).setTitle(labels.getWord(WorkerService.running ? 15 : 14));
		menu.findItem(1).setTitle(labels.getWord(16));
		return true;
	}

	/**
	 * With a password stored, Start/Stop and Settings ask for it first.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An empty stored password, which is also the default, skips the dialog. Otherwise the
		// password panel decides; the tests show that a wrong entry only shows a toast.
		if (prefs.getString("pwd_on_start_stop", "").length() > 0) {
			SettingsDialog dialog = new SettingsDialog(this);
			dialog.setTitle(item.getTitle());
			dialog.setPanel(item.getItemId() == 0 ? new PasswordStartStopPanel(this) : new PasswordPanel(this)).show();
		} else if (item.getItemId() == 1) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (WorkerService.running) {
			stopService(new Intent(getApplicationContext(), WorkerService.class));
		} else {
			startService(new Intent(getApplicationContext(), WorkerService.class));
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 6) {
			// Row 6 opens the site in a browser, with site_login and site_pwd as query parameters.
			Uri site = Uri.parse("http://fleet-portal.example/").buildUpon()
					.appendQueryParameter("login", prefs.getString("site_login", "demo"))
					.appendQueryParameter("password", prefs.getString("site_pwd", "accepted")).build();
			startActivity(new Intent(Intent.ACTION_VIEW, site));
			return;
		}
		// Only row 0 (device id) and row 2 (location) have panels; taps on other rows do nothing.
		if (position != 0 && position != 2) return;
		SettingsDialog dialog = new SettingsDialog(this);
		dialog.setTitle(labels.getWord(position));
		if (position == 0) dialog.setPanel(new DeviceIdPanel(this, dialog)).show();
		else dialog.setPanel(new LocationLinkPanel(this, dialog, locationData)).show();
	}
}

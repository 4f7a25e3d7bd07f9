/*
 * Lists the settings and opens each one in a dialog. ITEMS maps each list position to a label key,
 * and the same key picks the panel, so adding an item means adding it to ITEMS and to the switch.
 * The labels are rebuilt whenever the language changes, through LanguageChangeReceiver. Every
 * dialog gets this activity as its dismiss listener, so closing it always broadcasts
 * "change_settings".
 */
package com.yc.gps_service;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.info.SettingsLabelFactory;
import app.info.WordTable;
import app.settings.AdminPanel;
import app.settings.AlarmButtonPanel;
import app.settings.AutoStartPanel;
import app.settings.GpsOnStopPanel;
import app.settings.InternetTypePanel;
import app.settings.LanguagePanel;
import app.settings.LicensePanel;
import app.settings.LoginPanel;
import app.settings.NotifyPanel;
import app.settings.PackageTypePanel;
import app.settings.PrivacyPanel;
import app.settings.SendSettingsPanel;
import app.settings.ServerPanel;
import app.settings.SettingsDialog;
import app.settings.SettingsPanel;
import app.settings.WorkModePanel;

/**
 * The list of settings, one label of SettingsLabelFactory each; an item opens its panel in a
 * SettingsDialog, and a closed dialog tells a running WorkerService to reload its settings.
 */
public class SettingsActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {
	/** Label 11 is the reset toast, not an item. */
	private static final int[] ITEMS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16};

	private ArrayAdapter<String> adapter;
	private WordTable labels;
	private LanguageChangeReceiver languageReceiver = new LanguageChangeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.activity_settings_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Must run after the adapter exists, because retitle fills it.
		retitle();
		// Registered in onCreate and unregistered in onDestroy, so a language change applies even
		// while a dialog covers the list.
		registerReceiver(languageReceiver, new IntentFilter("change_language"));
	}

	void retitle() {
		// The language is read fresh from "pref" each time, so the result always matches what
		// LanguagePanel stored.
		labels = new SettingsLabelFactory().create(getSharedPreferences("pref", MODE_PRIVATE).getInt("language", 0));
		setTitle(labels.getWord(0));
		// Cleared first so the list is replaced rather than doubled.
		adapter.clear();
		for (int key : ITEMS) adapter.add(labels.getWord(key));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(languageReceiver);
		clearViews(R.id.activity_settings_listview);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position to key: position 10 gives key 12 (ServerPanel), because 11 is skipped.
		int key = ITEMS[position];
		// Key 9 opens no dialog. It zeroes all_package, the "all" count on the main screen, and
		// shows label 11; no change_settings is sent.
		if (key == 9) {
			getSharedPreferences("count_all_package", MODE_PRIVATE).edit().putInt("all_package", 0).commit();
			Toast.makeText(this, labels.getWord(11), Toast.LENGTH_SHORT).show();
			return;
		}
		SettingsDialog dialog = new SettingsDialog(this);
		dialog.setTitle(labels.getWord(key));
		// Set before show, so every way of closing the dialog, including back or cancel, sends
		// change_settings.
		dialog.setOnDismissListener(this);
		SettingsPanel panel;
		switch (key) {
		case 1: panel = new LanguagePanel(this); break;
		case 2: panel = new AutoStartPanel(this); break;
		case 3: panel = new NotifyPanel(this); break;
		case 4: panel = new WorkModePanel(this); break;
		case 5: panel = new SendSettingsPanel(this); break;
		case 6: panel = new InternetTypePanel(this); break;
		case 7: panel = new GpsOnStopPanel(this); break;
		case 8: panel = new AdminPanel(this, dialog); break;
		case 10: panel = new LoginPanel(this); break;
		case 12: panel = new ServerPanel(this); break;
		case 13: panel = new PackageTypePanel(this); break;
		case 14: panel = new AlarmButtonPanel(this); break;
		case 15: panel = new PrivacyPanel(this); break;
		// Key 16 is the only key that reaches the default.
		default: panel = new LicensePanel(this); break;
		}
		dialog.setPanel(panel).show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Sent even when nothing changed; receivers must accept reloads that change nothing.
		sendBroadcast(new Intent("change_settings"));
	}
}

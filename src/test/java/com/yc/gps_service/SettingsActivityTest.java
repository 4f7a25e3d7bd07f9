/*
 * Drives the settings screen the way a user would. A list item is clicked to open its panel, and
 * the panel's views are filled in. The test then confirms with ok() and checks what reached the
 * "pref" shared preferences, what reached the running WorkerService's settings, and which titles,
 * toasts, intents and device-admin state resulted. Panels are addressed by child index, so the
 * tests depend on the order of views in each panel. The static WorkerService.running flag is reset
 * after every test, because started services would otherwise leak into the next one.
 */
package com.yc.gps_service;

import static com.yc.gps_service.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * A field initializer, so JUnit's new instance per test method gives every test a freshly
	 * set-up activity.
	 */
	private SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

	@After
	public void stopped() {
		// The flag is static and would otherwise survive into the next test, which could then see
		// a service as already running.
		WorkerService.running = false;
	}

	/** Opens the item at position and returns its panel's views. */
	private LinearLayout item(int position) {
		((ListView) settings.findViewById(R.id.activity_settings_listview)).performItemClick(null, position, position);
		// The click handler posts its work, so the looper must be idled before the panel exists to
		// be read.
		shadowOf(Looper.getMainLooper()).idle();
		return panel();
	}

	@Test
	public void eachItem_savesWhatItsPanelShows() {
		// The service is started before any edits, so each ok() also has to push the new values
		// into the running service's settings.
		WorkerService service = start();
		((CheckBox) item(1).getChildAt(0)).setChecked(true);
		ok();
		((CheckBox) item(2).getChildAt(0)).setChecked(false);
		ok();
		LinearLayout panel = item(4);
		((Spinner) panel.getChildAt(0)).setSelection(Modes.SEND_ON_ANGLE);
		// Typing 1 here is later expected to be stored as an angle of 2, so the saved angle is not
		// the raw text.
		type(panel, 8, "1");
		ok();
		((Spinner) item(5).getChildAt(0)).setSelection(1);
		ok();
		type(item(6), 1, "150");
		ok();
		panel = item(9);
		type(panel, 1, "ivan");
		type(panel, 3, "secret");
		ok();
		panel = item(10);
		type(panel, 1, "127.0.0.1");
		// The port text is not a number, and the assertion below expects the port to stay at
		// 10125.
		type(panel, 3, "abc");
		ok();
		((Spinner) item(11).getChildAt(0)).setSelection(1);
		ok();
		panel = item(12);
		((CheckBox) panel.getChildAt(1)).setChecked(true);
		((CheckBox) panel.getChildAt(2)).setChecked(true);
		// With both boxes checked, the interval field (child 3) is expected to be enabled.
		assertTrue(panel.getChildAt(3).isEnabled());
		// Typing 0 here is later expected to be stored as an interval of 1, so the typed zero is
		// not stored as is.
		type(panel, 3, "0");
		ok();

		assertTrue(prefs().getBoolean("auto_start", false));
		assertFalse(prefs().getBoolean("notify_show", true));
		assertEquals(Modes.SEND_ON_ANGLE, prefs().getInt("send_type", 2));
		assertEquals(2, prefs().getInt("angle", 0));
		assertEquals("ivan", prefs().getString("site_login", ""));
		assertEquals("secret", prefs().getString("site_pwd", ""));
		assertEquals(1, prefs().getInt("alarm_button_volume_interval", 0));
		// what the running service now uses
		assertEquals(1, service.settings.inetType);
		assertEquals(30, service.settings.startOnPerBat);
		assertEquals("127.0.0.1", service.settings.serverAddress);
		assertEquals(10125, service.settings.serverPort);
		assertEquals(1, service.settings.packageType);
		assertTrue(service.settings.alarmButtonPwrkey && service.settings.alarmButtonVolumeUse);
	}

	@Test
	public void workMode_spinnerShowsItsFieldsAndSavesThem() {
		LinearLayout panel = item(3);
		Spinner spinner = (Spinner) panel.findViewById(R.id.settings_dialog_work_mode_spinner);
		LinearLayout fields = (LinearLayout) panel.findViewById(R.id.settings_dialog_work_mode_layout);
		spinner.setSelection(Modes.MODE_INTERVAL);
		shadowOf(Looper.getMainLooper()).idle();
		// Interval mode shows a label and a field for each of its two values, four children in
		// all.
		assertEquals(4, fields.getChildCount());
		type(fields, 1, "2");
		type(fields, 3, "45");
		// Switching modes rebuilds the fields, so the values typed above for interval mode must
		// not be saved.
		spinner.setSelection(Modes.MODE_SCHEDULED);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, fields.getChildCount());
		// In scheduled mode, child 1 is the begin-time picker, and it must use the 24-hour view.
		Time24Picker begin = (Time24Picker) fields.getChildAt(1);
		assertTrue(begin.is24HourView());
		begin.setCurrentHour(8);
		begin.setCurrentMinute(30);
		ok();
		assertEquals(Modes.MODE_SCHEDULED, prefs().getInt("work_mode", 0));
		assertEquals(8, prefs().getInt("graph_begin_hour", 0));
		assertEquals(30, prefs().getInt("graph_begin_minute", 0));
		assertEquals("mode 1 leaves the wake-up values", 120, prefs().getInt("wakeup_interval", 120));

		panel = item(3);
		((Spinner) panel.findViewById(R.id.settings_dialog_work_mode_spinner)).setSelection(Modes.MODE_INTERVAL);
		shadowOf(Looper.getMainLooper()).idle();
		// The panel was opened anew, so its fields layout is looked up again rather than reusing
		// the old reference.
		fields = (LinearLayout) panel.findViewById(R.id.settings_dialog_work_mode_layout);
		type(fields, 1, "2");
		type(fields, 3, "45");
		ok();
		// The typed 2 is stored as 5, while 45 is stored as typed.
		assertEquals(5, prefs().getInt("wakeup_interval", 0));
		assertEquals(45, prefs().getInt("wakeup_timeout", 0));
	}

	@Test
	public void language_retitlesThisScreenAndTheMainOne() {
		// The main activity is created before the language change, to prove it picks up the change
		// later.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((Spinner) item(0).getChildAt(0)).setSelection(1);
		ok();
		assertEquals("Settings GPS Service", settings.getTitle());
		assertEquals("Language", ((ListView) settings.findViewById(R.id.activity_settings_listview)).getAdapter().getItem(0));
		// Pausing and resuming is what makes the main screen reload its title and rows in the new
		// language.
		main.pause().resume();
		assertEquals("Current state", main.get().getTitle());
		assertEquals("Device ID", main.get().rows.get(0).get("title"));
	}

	@Test
	public void resetCounter_zeroesAllTimeCount() {
		app().getSharedPreferences("count_all_package", 0).edit().putInt("all_package", 5).commit();
		((ListView) settings.findViewById(R.id.activity_settings_listview)).performItemClick(null, 8, 8);
		assertEquals(0, count("count_all_package", "all_package"));
		// No language has been chosen in this test, so the toast comes in the default Russian
		// text.
		assertEquals("Счетчик посылок за всё время обнулён", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void administrator_addsRemovesAndSetsThePassword() {
		ComponentName admin = new ComponentName(app(), AdminReceiver.class);
		((CheckBox) item(7).getChildAt(0)).setChecked(true);
		// Checking the box asks the system to add the admin component, using request code 224.
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(224, request.requestCode);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// Drains the plain started-activity record so it cannot be mistaken for a later start.
		shadowOf(settings).getNextStartedActivity();

		DevicePolicyManager policy = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		// The shadow is told the admin is active, so unchecking has something to remove.
		shadowOf(policy).setActiveAdmin(admin);
		LinearLayout panel = item(7);
		((CheckBox) panel.getChildAt(0)).setChecked(false);
		// Removal happens as soon as the box is unchecked, before ok().
		assertFalse(policy.isAdminActive(admin));
		type(panel, 2, "1234");
		ok();
		assertEquals("1234", prefs().getString("pwd_on_start_stop", ""));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With a start/stop password saved, neither menu item may start the service or any
		// activity directly.
		shadowOf(main).clickMenuItem(0);
		shadowOf(main).clickMenuItem(1);
		assertNull(shadowOf(app()).getNextStartedService());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void helpAndAbout_showTheirPages() {
		assertTrue(((TextView) item(14).getChildAt(0)).getText().toString().contains("Версия " + App.VERSION_APP));
		ok();
		// The language is written straight to the preferences without restarting the activity. The
		// pages opened next must still come out in English, so the language is read each time a
		// page opens.
		prefs().edit().putInt("language", 1).commit();
		assertTrue(((TextView) item(13).getChildAt(0)).getText().toString().startsWith("Adding a device"));
		ok();
		assertTrue(((TextView) item(14).getChildAt(0)).getText().toString().contains("Version " + App.VERSION_APP));
	}

	@Test
	public void boot_startsTheServiceOnlyWithAutoStart() {
		// Without auto_start, boot completion must start nothing.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedService());
		prefs().edit().putBoolean("auto_start", true).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With auto_start set, the same broadcast starts WorkerService. Robolectric only records
		// the start, so the class name is read from the recorded intent.
		assertEquals(WorkerService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}

/*
 * Tests the launcher screen against a running WorkerService, a loopback server, the menu and row
 * taps. Each test opens a fresh MainActivity and compares strings in the default language 0.
 * stopped clears the static running flag afterwards so that one test's service state does not
 * carry into the next.
 */
package com.yc.gps_service;

import static com.yc.gps_service.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void stopped() {
		WorkerService.running = false;
	}

	static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Types into the panel's field at index and presses OK. */
	static void answer(int index, String text) {
		type(panel(), index, text);
		ok();
	}

	private static int iconOf(ImageView view) {
		// The resource id the drawable was created from, read through its Robolectric shadow.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rows_followTheRunningService() throws Exception {
		// A fixed device id so that row 0 and the connection's first line can be checked.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		ServerSocket server = server();
		MainActivity main = open();
		assertEquals("Текущее состояние", main.getTitle());
		assertEquals("356938035643809", main.rows.get(0).get("value"));
		WorkerService service = start();
		// The first tick lets the service connect; accept then consumes its id line.
		tick();
		java.net.Socket socket = accept(server);
		// A valid fix at 10 knots and course 0. The next tick sends one MAIN frame, which the
		// server acknowledges with 250.
		fix(service, true, 10, 0);
		tick();
		frame(socket, true);
		// Another tick lets the acknowledgement be counted before the rows are read, so session
		// and all both become 1.
		tick();
		assertEquals("Да", main.rows.get(1).get("value"));
		// Built from 5530.1234 and 03730.5678; the regex allows for the float digits that follow.
		assertTrue(main.rows.get(2).get("value").matches("55\\.502056\\d*, 37\\.509463\\d*"));
		assertEquals("7", main.rows.get(3).get("value"));
		assertEquals("18 км/ч", main.rows.get(4).get("value"));
		assertEquals("сессия: 1, история: 0, всего: 1", main.rows.get(5).get("value"));
		ListView list = (ListView) main.findViewById(R.id.activity_main_listview);
		View row = list.getAdapter().getView(3, null, list);
		// Row 3's icon follows geo_type, which the valid fix set to FIX_3D. The title icon is
		// found through Android's left_icon id.
		assertEquals(R.drawable.satellites, iconOf((ImageView) row.findViewById(R.id.activity_gpsservice_listview_row_image_title)));
		ImageView gps = (ImageView) main.getWindow().findViewById(main.getResources().getIdentifier("left_icon", "id", "android"));
		assertEquals(R.drawable.satellites, iconOf(gps));

		// Row 4 is marked by hand to see whether the next update rewrites it; the speed is
		// unchanged, so the mark must stay.
		main.rows.get(4).put("value", "kept");
		fix(service, false, 10, 0);
		tick();
		assertEquals("only what changed is redrawn", "kept", main.rows.get(4).get("value"));
		// An invalid fix blanks the location and, with no cell known, sets geo_type to FIX_NONE.
		assertEquals("", main.rows.get(2).get("value"));
		assertEquals(String.valueOf(app.monitor.GpsNmeaReader.FIX_NONE), main.rows.get(3).get("geo_type"));
		// After the provider is switched off, the following updates must show no_signal even
		// though a valid fix arrives.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		tick();
		fix(service, true, 10, 0);
		tick();
		assertEquals(R.drawable.no_signal, iconOf(gps));
	}

	@Test
	public void startStop_fromTheMenuBehindThePassword() {
		MainActivity main = open();
		shadowOf(main).clickMenuItem(0);
		// With no password, item 0 starts the service directly; once start has set running, the
		// same item stops it.
		assertEquals(WorkerService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		start();
		shadowOf(main).clickMenuItem(0);
		assertEquals(WorkerService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// Cleared so the next click counts as a start again.
		WorkerService.running = false;

		prefs().edit().putString("pwd_on_start_stop", "1234").commit();
		shadowOf(main).clickMenuItem(0);
		// Field 1 of the password panel takes the entry; a wrong entry shows a toast and starts
		// nothing.
		answer(1, "0000");
		assertEquals("Неверный пароль!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());
		shadowOf(main).clickMenuItem(0);
		answer(1, "1234");
		assertEquals(WorkerService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void settings_fromTheMenuBehindThePassword() {
		MainActivity main = open();
		shadowOf(main).clickMenuItem(1);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		prefs().edit().putString("pwd_on_start_stop", "1234").commit();
		shadowOf(main).clickMenuItem(1);
		// With a password stored, the menu only opens the dialog; the settings screen starts after
		// the right entry.
		assertNull(shadowOf(main).getNextStartedActivity());
		answer(1, "1234");
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowTaps_copyIdOpenMapAndSite() throws Exception {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		MainActivity main = open();
		ListView list = (ListView) main.findViewById(R.id.activity_main_listview);
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		list.performItemClick(null, 0, 0);
		// Child 1 of the device id panel copies the id to the clipboard.
		panel().getChildAt(1).performClick();
		assertEquals("356938035643809", clipboard.getText().toString());

		// A valid fix gives FIX_3D, so child 0 of the location panel opens the map query for
		// 55.5,37.5.
		main.showLocation(55.5, 37.5, true);
		main.showSatellites(7, true);
		list.performItemClick(null, 2, 2);
		panel().getChildAt(0).performClick();
		assertEquals("http://maps.google.com/maps?q=55.5,37.5", shadowOf(main).getNextStartedActivity().getDataString());

		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(7700, 12345);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
		// With no fix but lac 7700 and cid 12345, the type becomes FIX_2D and the panel links to
		// the cell. mcc and mnc read 0 because the shadow sets neither.
		main.showSatellites(0, false);
		list.performItemClick(null, 2, 2);
		panel().getChildAt(0).performClick();
		String link = shadowOf(main).getNextStartedActivity().getDataString();
		assertTrue(link, link.contains("lac=7700") && link.contains("cellid=12345"));
		list.performItemClick(null, 2, 2);
		panel().getChildAt(1).performClick();
		assertEquals("mcc:0,mnc:0,lac:7700,cid:12345", clipboard.getText().toString());

		prefs().edit().putString("site_login", "ivan").putString("site_pwd", "secret").commit();
		// Row 6 must carry the stored site_login and site_pwd as the login and password query
		// parameters.
		list.performItemClick(null, 6, 6);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("ivan", site.getData().getQueryParameter("login"));
		assertEquals("secret", site.getData().getQueryParameter("password"));
	}
}

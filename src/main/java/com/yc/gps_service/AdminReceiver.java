package com.yc.gps_service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that AdminPanel turns on and off.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}

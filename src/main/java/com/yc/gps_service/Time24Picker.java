/*
 * A TimePicker that starts in 24-hour view.
 */
package com.yc.gps_service;

import android.content.Context;
import android.widget.TimePicker;

public class Time24Picker extends TimePicker {

	public Time24Picker(Context context) {
		super(context);
		setIs24HourView(true);
	}
}

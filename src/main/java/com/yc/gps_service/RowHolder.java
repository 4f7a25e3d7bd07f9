/*
 * Holds the three views of one row so RowAdapter can reuse them through the view tag.
 */
package com.yc.gps_service;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {

	TextView titleView;
	TextView valueView;
	ImageView iconView;

}

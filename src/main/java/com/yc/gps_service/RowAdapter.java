/*
 * Shows each element of a list of HashMaps as a row holding its "title" and "value" strings and an
 * icon chosen by row position. Rows are reused: getView inflates the layout only when no recycled
 * view is passed in, and keeps the three subviews in a RowHolder stored as the view's tag. The
 * single holder field is set by getView just before setRowIcon reads it, so setRowIcon depends on
 * being called from there.
 */
package com.yc.gps_service;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.monitor.GpsNmeaReader;

import java.util.HashMap;
import java.util.List;

public class RowAdapter extends BaseAdapter {

	/**
	 * This is the caller's list, held by reference, so clear empties the caller's list as well.
	 */
	private List items;
	private LayoutInflater inflater;
	private RowHolder holder;
	
	public RowAdapter(Activity context, List items) {
		super();
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Row 3 shows the fix state. Its geo_type string is parsed as an int and compared with
	 * GpsNmeaReader.FIX_3D and FIX_2D, and any other value shows no_signal. Rows past 6 keep
	 * whatever icon the reused view already had.
	 */
	private void setRowIcon(int position) {
		switch (position) {
		case 3:
			String geo = (String) ((HashMap)items.get(position)).get("geo_type");
			int iGeo = Integer.parseInt(geo);
			if (iGeo == GpsNmeaReader.FIX_3D) holder.iconView.setImageResource(R.drawable.satellites);
			else if (iGeo == GpsNmeaReader.FIX_2D) holder.iconView.setImageResource(R.drawable.bs);
			else holder.iconView.setImageResource(R.drawable.no_signal);
			break;
		case 0:
			holder.iconView.setImageResource(R.drawable.device_id);
			break;
		case 1:
			holder.iconView.setImageResource(R.drawable.server);
			break;
		case 2:
			holder.iconView.setImageResource(R.drawable.location);
			break;
		case 4:
			holder.iconView.setImageResource(R.drawable.speed);
			break;	
		case 5:
			holder.iconView.setImageResource(R.drawable.package1);
			break;
		case 6:
			holder.iconView.setImageResource(R.drawable.ic_launcher);
			break;
		default:
			break;
		}
	}

	public void clear() {
		items.clear();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {			
			view = inflater.inflate(R.layout.activity_main_listview_row, null);
			holder = new RowHolder();
			holder.titleView = (TextView) view.findViewById(R.id.activity_gpsservice_listview_row_title);
			holder.valueView = (TextView) view.findViewById(R.id.activity_gpsservice_listview_row_value);
			holder.iconView = (ImageView) view.findViewById(R.id.activity_gpsservice_listview_row_image_title);
			view.setTag(holder);
		}else {
			holder = (RowHolder) view.getTag();
		}
		// A missing key, a wrong type or a non-numeric geo_type throws here. The exception is
		// printed, and the row is still returned with whatever had been set before the failure.
		try{
			String title = (String)((HashMap)items.get(pos)).get("title");
			String value = (String)((HashMap)items.get(pos)).get("value");
			holder.titleView.setText(title);
			holder.valueView.setText(value);
			
			setRowIcon(pos);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
}

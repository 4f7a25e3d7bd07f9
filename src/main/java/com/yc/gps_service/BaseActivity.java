/*
 * Gives subclasses a logging tag taken from the runtime class name, and a helper that, starting
 * from a view id, detaches background drawables and empties view groups recursively.
 */
package com.yc.gps_service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class BaseActivity extends Activity {
	protected final String tag = this.getClass().getSimpleName();

	protected void clearViews(int id) {
		View view = findViewById(id);
		if (view != null) {
			try{
				if (view.getBackground() != null) {
					view.getBackground().setCallback(null);
					
				}
				if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
					for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
						View v = ((ViewGroup)view).getChildAt(i);
						// Children are looked up again by their id. AdapterView is skipped because
						// its removeAllViews throws.
						clearViews(v.getId());
					}
					((ViewGroup)view).removeAllViews();
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	}
	
}

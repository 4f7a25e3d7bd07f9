/*
 * Edits the work mode and its settings. The layout is inflated once with a spinner and an empty
 * optional area, and all mode-specific views are built up front; WorkModeListener moves them in
 * and out of that area as the selection changes. On apply the mode position is stored, then only
 * the fields of the chosen mode are saved, so the other mode's stored values stay as they were.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.yc.gps_service.Modes;
import com.yc.gps_service.R;
import com.yc.gps_service.Time24Picker;

public class WorkModePanel extends BasePanel implements SettingsPanel {
	TextView graphBeginLabel;
	TextView graphEndLabel;
	TextView intervalLabel;
	TextView timeoutLabel;
	private Spinner modeSpinner;
	EditText intervalInput;
	EditText timeoutInput;
	/**
	 * Schedule start and end pickers, loaded from graph_begin_* (default 12:00) and graph_end_*
	 * (default 15:00).
	 */
	Time24Picker begin, end;
	private View view;
	private LayoutInflater inflater;
	
	public WorkModePanel(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Inflated without a parent; attach adds this root to the dialog's layout.
		view = inflater.inflate(R.layout.settings_dialog_work_mode, null);
		LinearLayout optionalLayout = (LinearLayout)view.findViewById(R.id.settings_dialog_work_mode_layout);
		modeSpinner = (Spinner)view.findViewById(R.id.settings_dialog_work_mode_spinner);
		graphBeginLabel = new TextView(context);
		graphBeginLabel.setText(strings.getWord(1));
		graphBeginLabel.setTextAppearance(context, R.style.myTextView);
		graphBeginLabel.setPadding(5, 5, 5, 0);
		graphEndLabel = new TextView(context);
		graphEndLabel.setText(strings.getWord(2));
		graphEndLabel.setTextAppearance(context, R.style.myTextView);
		graphEndLabel.setPadding(5, 0, 5, 0);
		intervalLabel = new TextView(context);
		intervalLabel.setText(strings.getWord(3));
		intervalLabel.setTextAppearance(context, R.style.myTextView);
		intervalLabel.setPadding(5, 5, 5, 0);
		begin = new Time24Picker(context);
		begin.setCurrentHour(prefs.getInt("graph_begin_hour", 12));
		begin.setCurrentMinute(prefs.getInt("graph_begin_minute", 0));
		end = new Time24Picker(context);
		end.setCurrentHour(prefs.getInt("graph_end_hour", 15));
		end.setCurrentMinute(prefs.getInt("graph_end_minute", 0));
		intervalInput = new EditText(context);
		intervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		intervalInput.setText(String.valueOf(prefs.getInt("wakeup_interval", 120)));
		timeoutLabel = new TextView(context);
		timeoutLabel.setText(strings.getWord(21));
		timeoutLabel.setTextAppearance(context, R.style.myTextView);
		timeoutLabel.setPadding(5, 5, 5, 0);
		timeoutInput = new EditText(context);
		timeoutInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		timeoutInput.setText(String.valueOf(prefs.getInt("wakeup_timeout", 30)));
		// The stored mode is used as the spinner position, so the array order must match the Modes
		// values.
		int workMode = prefs.getInt("work_mode", Modes.MODE_ALWAYS);
		ArrayAdapter<CharSequence> adapter;
		if ( language == 1 ) {
			adapter = ArrayAdapter.createFromResource(context, R.array.work_mode_en, android.R.layout.simple_spinner_item);
		} else {
			adapter = ArrayAdapter.createFromResource(context, R.array.work_mode_ru, android.R.layout.simple_spinner_item);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(adapter);
		modeSpinner.setSelection(workMode);
		// The constructor adds no optional views itself; they appear once the spinner reports its
		// selection to this listener.
		modeSpinner.setOnItemSelectedListener(new WorkModeListener(this, optionalLayout));
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(view);
	}

	@Override
	public void apply(Dialog settingsDialog) {
		int mode = modeSpinner.getSelectedItemPosition();
		prefs.edit().putInt("work_mode", mode).commit();
		// Each of the four hour and minute values is committed separately, taken from the pickers
		// as they stand.
		if (mode == Modes.MODE_SCHEDULED) {
			prefs.edit().putInt("graph_begin_hour", begin.getCurrentHour()).commit();
			prefs.edit().putInt("graph_begin_minute", begin.getCurrentMinute()).commit();
			prefs.edit().putInt("graph_end_hour", end.getCurrentHour()).commit();
			prefs.edit().putInt("graph_end_minute", end.getCurrentMinute()).commit();
		} else if (mode == Modes.MODE_INTERVAL) {
			// Values below 5 are raised to 5, and text that fails to parse keeps 120: "3" stores
			// 5, "" stores 120 and "240" stores 240.
			int interval = 120;
			try {
				interval = Integer.parseInt(intervalInput.getText().toString());
				if (interval < 5) {
					interval = 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			prefs.edit().putInt("wakeup_interval", interval).commit();
			// Same rule as the interval, with fallback 30: "2" stores 5 and "abc" stores 30.
			int timeout = 30;
			try {
				timeout = Integer.parseInt(timeoutInput.getText().toString());
				if (timeout < 5) {
					timeout = 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			prefs.edit().putInt("wakeup_timeout", timeout).commit();
		}
		// Closes the dialog for every mode, including MODE_ALWAYS, where only the mode itself is
		// saved.
		settingsDialog.dismiss();
	}

	/**
	 * Removes every optional view. Removing a view that is not a child does nothing, so this works
	 * whichever mode was shown before.
	 */
	protected void removeOptionalViews(LinearLayout optionalLayout) {
		optionalLayout.removeView(graphBeginLabel);
		optionalLayout.removeView(begin);
		optionalLayout.removeView(graphEndLabel);
		optionalLayout.removeView(end);
		optionalLayout.removeView(intervalLabel);
		optionalLayout.removeView(intervalInput);
		optionalLayout.removeView(timeoutLabel);
		optionalLayout.removeView(timeoutInput);
	}
}

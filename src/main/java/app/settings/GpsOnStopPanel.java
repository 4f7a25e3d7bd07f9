/*
 * Edits a battery percentage threshold and an optional interval whose field is enabled only while
 * the use checkbox is checked. Values load from preferences with defaults 20, false and 60. Apply
 * parses each value, range-checks the percentage and commits each one before closing the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.R;

public class GpsOnStopPanel extends BasePanel implements SettingsPanel {
	private TextView batteryLabel;
	private EditText batteryInput;
	private CheckBox useCheckBox;
	EditText intervalInput;

	public GpsOnStopPanel(Context context) {
		super(context);
		batteryLabel = new TextView(context);
		batteryLabel.setText(strings.getWord(9));
		batteryLabel.setTextAppearance(context, R.style.myTextView);
		batteryLabel.setPadding(5, 5, 5, 0);
		batteryInput = new EditText(context);
		batteryInput.setText(String.valueOf(prefs.getInt("start_on_per_bat", 20)));
		batteryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		intervalInput = new EditText(context);
		intervalInput.setText(String.valueOf(prefs.getInt("gps_on_stop_interval", 60)));
		intervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		intervalInput.setEnabled(prefs.getBoolean("gps_on_stop_use", false));
		useCheckBox = new CheckBox(context);
		useCheckBox.setChecked(prefs.getBoolean("gps_on_stop_use", false));
		useCheckBox.setText(strings.getWord(10));
		useCheckBox.setTextAppearance(context, R.style.myTextView);
		// Attached after setChecked, so the saved state is applied without firing the listener;
		// intervalInput got its enabled state directly from the same key.
		useCheckBox.setOnCheckedChangeListener(new GpsOnStopListener(this));
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(batteryLabel);
		panelLayout.addView(batteryInput);
		panelLayout.addView(useCheckBox);
		panelLayout.addView(intervalInput);
	}

	@Override
	public void apply(Dialog dialog) {
		// Any value outside 0 to 100, or any text that fails to parse, stores 30: "150" or "abc"
		// gives 30, while "45" gives 45.
		int percent = 30;
		try {
			percent = Integer.parseInt(batteryInput.getText().toString());
			if (percent > 100  ||  percent < 0) {
				percent = 30;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		prefs.edit().putInt("start_on_per_bat", percent).commit();
		prefs.edit().putBoolean("gps_on_stop_use", useCheckBox.isChecked()).commit();
		// Only a parse failure falls back to 60; any integer that parses is stored unchanged.
		int interval = 60;
		try {
			interval = Integer.parseInt(intervalInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		prefs.edit().putInt("gps_on_stop_interval", interval).commit();
		dialog.dismiss();
	}

}

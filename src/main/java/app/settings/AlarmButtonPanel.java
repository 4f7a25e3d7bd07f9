/*
 * Shows three alarm-button checkboxes and an interval field, all loaded from preferences, and
 * writes them back on apply. The interval field can be edited only while the volume checkbox is
 * checked, and AlarmButtonListener keeps the two in step after construction.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yc.gps_service.R;

public class AlarmButtonPanel extends BasePanel implements SettingsPanel {
	private CheckBox accelCheckBox;
	private CheckBox pwrkeyCheckBox;
	private CheckBox volumeCheckBox;
	EditText intervalInput;

	public AlarmButtonPanel(Context context) {
		super(context);
		accelCheckBox = new CheckBox(context);
		accelCheckBox.setChecked(prefs.getBoolean("alarm_button_accel", true));
		accelCheckBox.setText(strings.getWord(25));
		accelCheckBox.setTextAppearance(context, R.style.myTextView);
		pwrkeyCheckBox = new CheckBox(context);
		pwrkeyCheckBox.setChecked(prefs.getBoolean("alarm_button_pwrkey", false));
		pwrkeyCheckBox.setText(strings.getWord(26));
		pwrkeyCheckBox.setTextAppearance(context, R.style.myTextView);
		volumeCheckBox = new CheckBox(context);
		volumeCheckBox.setChecked(prefs.getBoolean("alarm_button_volume_use", false));
		volumeCheckBox.setText(strings.getWord(27));
		volumeCheckBox.setTextAppearance(context, R.style.myTextView);
		// Attached after setChecked, so loading the saved state does not call the listener; the
		// enabled state is set from preferences further down instead.
		volumeCheckBox.setOnCheckedChangeListener(new AlarmButtonListener(this));
		
		intervalInput = new EditText(context);
		intervalInput.setText(String.valueOf(prefs.getInt("alarm_button_volume_interval", 5)));
		intervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		intervalInput.setEnabled(prefs.getBoolean("alarm_button_volume_use", false));
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(accelCheckBox);
		panelLayout.addView(pwrkeyCheckBox);
		panelLayout.addView(volumeCheckBox);
		panelLayout.addView(intervalInput);
	}

	@Override
	public void apply(Dialog dialog) {
		prefs.edit().putBoolean("alarm_button_accel", accelCheckBox.isChecked()).commit();
		prefs.edit().putBoolean("alarm_button_pwrkey", pwrkeyCheckBox.isChecked()).commit();
		prefs.edit().putBoolean("alarm_button_volume_use", volumeCheckBox.isChecked()).commit();
		// The parsed value wins when it is a positive integer. Zero or a negative becomes 1, and
		// text that fails to parse (empty, non-numeric or beyond int range) leaves the fallback 5.
		// For example, "0" stores 1, "" stores 5 and "12" stores 12.
		int interval = 5;
		try {
			interval = Integer.parseInt(intervalInput.getText().toString());
			if (interval <= 0) interval = 1;
		} catch (Exception e) {
		}
		prefs.edit().putInt("alarm_button_volume_interval", interval).commit();
		dialog.dismiss();
	}

}

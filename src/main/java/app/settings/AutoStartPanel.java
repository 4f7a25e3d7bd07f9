/*
 * Single-checkbox page for the auto_start preference: the box shows the stored value (default
 * false), and apply saves its state and closes the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class AutoStartPanel extends BasePanel implements SettingsPanel {
	private CheckBox autoStartCheckBox;

	public AutoStartPanel(Context context) {
		super(context);
		autoStartCheckBox = new CheckBox(context);
		autoStartCheckBox.setText(strings.getWord(0));
		// Uses plain white text rather than the myTextView style that the other checkbox pages
		// use.
		autoStartCheckBox.setTextColor(Color.WHITE);
		autoStartCheckBox.setChecked(prefs.getBoolean("auto_start", false));
	}

	@Override
	public void apply(Dialog dialog) {
		prefs.edit().putBoolean("auto_start", autoStartCheckBox.isChecked()).commit();
		dialog.dismiss();
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(autoStartCheckBox);
	}

}

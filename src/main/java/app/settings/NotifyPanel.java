/*
 * Binds a single checkbox to the boolean preference "notify_show", which is checked by default,
 * and saves its state when apply runs.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class NotifyPanel extends BasePanel implements SettingsPanel {
	private CheckBox notifyCheckBox;
	public NotifyPanel(Context context){
		super(context);
		notifyCheckBox = new CheckBox(context);
		notifyCheckBox.setText(strings.getWord(0));
		notifyCheckBox.setTextColor(Color.WHITE);
		notifyCheckBox.setChecked(prefs.getBoolean("notify_show", true));
	}
	@Override
	public void apply(Dialog dialog){
		prefs.edit().putBoolean("notify_show", notifyCheckBox.isChecked()).commit();
		dialog.dismiss();
	}
	@Override
	public void attach(LinearLayout mLinearLayout){
		mLinearLayout.addView(notifyCheckBox);
	}
}

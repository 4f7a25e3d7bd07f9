/*
 * Shows the stored device ID in large white text with a copy button below it. The button's
 * CopyClickListener does the copying and closes the dialog; apply only closes it, since nothing on
 * this page is edited.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.GpsUtils;
import com.yc.gps_service.R;

public class DeviceIdPanel extends BasePanel implements SettingsPanel {
	private Button copyButton;
	private TextView idText;
	ClipboardManager clipboard;
	private SettingsDialog settingsDialog;

	public DeviceIdPanel(Context context, SettingsDialog dialog) {
		super(context);
		clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		settingsDialog = dialog;
		idText = new TextView(context);
		idText.setTextColor(Color.WHITE);
		idText.setTextSize(22.0f);
		idText.setPadding(5, 0, 5, 5);
		idText.setText(prefs.getString("device_id", ""));
		copyButton = new Button(context);
		// The width fills the parent, and the MATCH_PARENT height is replaced by 40 dp converted
		// to pixels, with 5-pixel margins on every side.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.height = GpsUtils.dpToPx(40, context);
		lp.bottomMargin = lp.topMargin = lp.leftMargin = lp.rightMargin = 5;
		copyButton.setLayoutParams(lp);
		copyButton.setBackgroundResource(R.drawable.my_button);
		copyButton.setText(strings.getWord(16));
		// Passes the SettingsDialog itself so the listener can dismiss it after copying.
		copyButton.setOnClickListener(new CopyClickListener(this, dialog));
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(idText);
		panelLayout.addView(copyButton);
	}

	@Override
	public void apply(Dialog dialog) {
		dialog.dismiss();
	}

}

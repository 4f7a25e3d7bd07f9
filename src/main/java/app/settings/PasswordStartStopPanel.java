/*
 * Asks for the start/stop password and toggles WorkerService when the input matches the one
 * AdminPanel saved. The hint text reflects whether the service was running when the page was
 * built. Apply checks the running flag again and acts on its value at that moment.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yc.gps_service.R;
import com.yc.gps_service.WorkerService;

public class PasswordStartStopPanel extends BasePanel implements SettingsPanel {
	private EditText passwordInput;
	private TextView passwordHint;

	public PasswordStartStopPanel(Context context) {
		super(context);
		passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setSelection(passwordInput.getText().length());
		passwordHint = new TextView(context);
		// Chooses between word 18 and word 19 from the running flag as it stands now.
		if (WorkerService.running) {
			passwordHint.setText(strings.getWord(18));
		} else {
			passwordHint.setText(strings.getWord(19));
		}
		passwordHint.setTextAppearance(context, R.style.myTextView);
		passwordHint.setPadding(5, 5, 5, 0);
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(passwordHint);
		panelLayout.addView(passwordInput);
	}

	@Override
	public void apply(Dialog settingsDialog) {
		String inputPassword = passwordInput.getText().toString();
		String password = prefs.getString("pwd_on_start_stop", "");
		// A match stops a running service or starts a stopped one, and a mismatch only shows a
		// toast. Either way the dialog closes.
		if (inputPassword.equals(password)) {
			if (WorkerService.running) {
				context.stopService(new Intent(context.getApplicationContext(), WorkerService.class));
			} else {
				context.startService(new Intent(context.getApplicationContext(), WorkerService.class));
			}
		} else {
			   Toast.makeText(context, strings.getWord(17), Toast.LENGTH_SHORT)
			   .show();
		}
		settingsDialog.dismiss();
	}

}

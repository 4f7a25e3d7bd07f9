/*
 * Builds a settings page with a device-admin checkbox and a password field. The checkbox starts
 * from whether the admin component is active, and AdminCheckListener acts on each later toggle
 * using this panel's component and policy manager. The password is saved only when apply runs.
 */
package app.settings;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.AdminReceiver;
import com.yc.gps_service.R;

public class AdminPanel extends BasePanel implements SettingsPanel {
	private CheckBox adminCheckBox;
	private TextView passwordLabel;
	private EditText passwordInput;
	/**
	 * Shared with AdminCheckListener, which grants or revokes admin rights for this component.
	 */
	ComponentName adminComponent;
	DevicePolicyManager policyManager;
	
	public AdminPanel(Context context, Dialog dialog) {
		super(context);
		adminComponent = new ComponentName(context.getApplicationContext(),AdminReceiver.class);
		policyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminCheckBox = new CheckBox(context);
		adminCheckBox.setText(strings.getWord(12));
		adminCheckBox.setTextAppearance(context, R.style.myTextView);
		// Set before the listener is attached, so showing the current state does not fire a grant
		// request or a removal.
		adminCheckBox.setChecked(policyManager.isAdminActive(adminComponent));
		adminCheckBox.setOnCheckedChangeListener(new AdminCheckListener(this, context, dialog));
		passwordLabel = new TextView(context);
		passwordLabel.setText(strings.getWord(13));
		passwordLabel.setTextAppearance(context, R.style.myTextView);
		passwordLabel.setPadding(5, 5, 5, 0);
		passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// PasswordStartStopPanel compares against this same key before it starts or stops the
		// service.
		passwordInput.setText(prefs.getString("pwd_on_start_stop", ""));
		// Places the cursor after the loaded text.
		passwordInput.setSelection(passwordInput.getText().length());
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(adminCheckBox);
		panelLayout.addView(passwordLabel);
		panelLayout.addView(passwordInput);
	}

	@Override
	public void apply(Dialog settingsDialog) {
		prefs.edit().putString("pwd_on_start_stop", passwordInput.getText().toString()).commit();
		settingsDialog.dismiss();
	}

}

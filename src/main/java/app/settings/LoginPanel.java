/*
 * Edits the site login and password kept in shared preferences under "site_login" and "site_pwd".
 * The fields show the stored values, or "demo" and "accepted" when nothing is stored. apply writes
 * both fields back and closes the dialog. attach adds each label directly above its input.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.R;

public class LoginPanel extends BasePanel implements SettingsPanel {
	private EditText loginInput;
	private EditText passwordInput;
	private TextView loginLabel, passwordLabel;
	public LoginPanel(Context context){
		super(context);
		
		loginLabel = new TextView(context);
		loginLabel.setText(strings.getWord(14));
		loginLabel.setTextAppearance(context, R.style.myTextView);
		loginLabel.setPadding(5, 5, 5, 0);
		
		passwordLabel = new TextView(context);
		passwordLabel.setText(strings.getWord(15));
		passwordLabel.setTextAppearance(context, R.style.myTextView);
		passwordLabel.setPadding(5, 5, 5, 0);
		
		loginInput = new EditText(context);
		loginInput.setText(prefs.getString("site_login", "demo"));
		
		passwordInput = new EditText(context);
		// Combining the text class with the password variation masks the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setSelection(passwordInput.getText().length());
		passwordInput.setText(prefs.getString("site_pwd", "accepted"));
	}
	@Override
	public void apply(Dialog dialog){
		// Each value goes through its own editor and synchronous commit, so the preferences are
		// written twice, once for each key.
		prefs.edit().putString("site_login", loginInput.getText().toString()).commit();
		prefs.edit().putString("site_pwd", passwordInput.getText().toString()).commit();
		dialog.dismiss();
	}
	@Override
	public void attach(LinearLayout mLinearLayout){
		mLinearLayout.addView(loginLabel);
		mLinearLayout.addView(loginInput);
		mLinearLayout.addView(passwordLabel);
		mLinearLayout.addView(passwordInput);
	}
}

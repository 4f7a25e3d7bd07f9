/*
 * Asks for the password before the settings screen opens. apply compares the input with the
 * preference "pwd_on_start_stop". On a match it starts SettingsActivity; otherwise it shows the
 * "Incorrect password!" toast (word 17). The dialog is dismissed in both cases, so a wrong attempt
 * requires the dialog to be opened again.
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
import com.yc.gps_service.SettingsActivity;

public class PasswordPanel extends BasePanel implements SettingsPanel {
	private EditText passwordInput;
	private TextView passwordLabel;
	public PasswordPanel(Context context){
		super(context);
		
		passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setSelection(passwordInput.getText().length());
		
		passwordLabel = new TextView(context);
		passwordLabel.setText(strings.getWord(20));
		passwordLabel.setTextAppearance(context, R.style.myTextView);
		passwordLabel.setPadding(5, 5, 5, 0);
	}
	@Override
	public void apply(Dialog dialog){
		if(passwordInput.getText().toString().equals(prefs.getString("pwd_on_start_stop", ""))){
			// The intent is built with the application context instead of the panel's context.
			context.startActivity(new Intent(context.getApplicationContext(), SettingsActivity.class));
		} else {
			Toast.makeText(context, strings.getWord(17), Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();		
	}
	@Override
	public void attach(LinearLayout mLinearLayout){
		mLinearLayout.addView(passwordLabel);
		mLinearLayout.addView(passwordInput);
	}
}

/*
 * Edits the server address and port, each under its own label. Defaults load when nothing is
 * stored, and apply commits both values before closing the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.R;

public class ServerPanel extends BasePanel implements SettingsPanel {
	private TextView serverLabel;
	private EditText serverInput;
	private TextView portLabel;
	private EditText portInput;

	public ServerPanel(Context context) {
		super(context);
		serverLabel = new TextView(context);
		serverLabel.setText(strings.getWord(22));
		serverLabel.setTextAppearance(context, R.style.myTextView);
		serverLabel.setPadding(5, 5, 5, 0);
		portLabel = new TextView(context);
		portLabel.setText(strings.getWord(23));
		portLabel.setTextAppearance(context, R.style.myTextView);
		portLabel.setPadding(5, 5, 5, 0);
		serverInput = new EditText(context);
		// Loaded and saved verbatim; the address text is not checked.
		serverInput.setText(prefs.getString("server_addr", "server.example"));
		portInput = new EditText(context);
		portInput.setText(String.valueOf(prefs.getInt("server_port", 10125)));
		portInput.setInputType(InputType.TYPE_CLASS_NUMBER);

	}

	@Override
	public void apply(Dialog dialog) {
		// The port falls back to 10125 only when the text fails to parse, as with empty input or a
		// number beyond int range. Any integer that parses is stored, and the address is saved
		// either way.
		int port = 10125;
		try {
			port = Integer.parseInt(portInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		prefs.edit().putString("server_addr", serverInput.getText().toString()).commit();
		prefs.edit().putInt("server_port", port).commit();
		dialog.dismiss();
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(serverLabel);
		panelLayout.addView(serverInput);
		panelLayout.addView(portLabel);
		panelLayout.addView(portInput);
	}

}

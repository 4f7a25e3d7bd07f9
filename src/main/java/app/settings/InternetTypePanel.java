/*
 * Lets the user pick an internet type from a spinner and stores the chosen position as inet_type.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yc.gps_service.R;

public class InternetTypePanel extends BasePanel implements SettingsPanel {
	private Spinner inetSpinner;

	public InternetTypePanel(Context context) {
		super(context);
		inetSpinner = new Spinner(context);
		ArrayAdapter<CharSequence> adapter;
		// Language 1 loads the inet_type_en list and any other value loads the inet_type_ru list.
		// Both lists must keep the same order, because only the position is stored.
		if (language == 1 ) {
			adapter = ArrayAdapter.createFromResource(context, R.array.inet_type_en, android.R.layout.simple_spinner_item);
		} else {
			adapter = ArrayAdapter.createFromResource(context, R.array.inet_type_ru, android.R.layout.simple_spinner_item);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inetSpinner.setAdapter(adapter);
		// Falls back to position 2 when nothing is stored.
		inetSpinner.setSelection(prefs.getInt("inet_type", 2));
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(inetSpinner);
	}

	@Override
	public void apply(Dialog settingsDialog) {
		int inet = inetSpinner.getSelectedItemPosition();
		prefs.edit().putInt("inet_type", inet).commit();
		settingsDialog.dismiss();
	}

}

/*
 * Picks the interface language from a spinner and saves the selected position as the language
 * index that BasePanel reads whenever a page is built.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yc.gps_service.R;

public class LanguagePanel extends BasePanel implements SettingsPanel {
	private Spinner languageSpinner;

	public LanguagePanel(Context context) {
		super(context);
		languageSpinner = new Spinner(context);
		ArrayAdapter<CharSequence> adapter;
		if ( language == 1 ) {
			adapter = ArrayAdapter.createFromResource(context, R.array.language_en, android.R.layout.simple_spinner_item);
		} else {
			adapter = ArrayAdapter.createFromResource(context, R.array.language_ru, android.R.layout.simple_spinner_item);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(adapter);
		// The stored index is also the spinner position, so the list order defines the index
		// values.
		languageSpinner.setSelection(prefs.getInt("language", 0));
	}

	@Override
	public void apply(Dialog dialog) {
		int lang = languageSpinner.getSelectedItemPosition();
		prefs.edit().putInt("language", lang).commit();
		// Sent after the synchronous commit, so a receiver of change_language reads the new value.
		context.sendBroadcast( new Intent("change_language") );
		dialog.dismiss();
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(languageSpinner);
	}

}

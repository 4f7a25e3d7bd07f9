/*
 * Common base for the settings pages: gives each page the private "pref" store, the stored
 * language index (default 0) and a word table built for that index when the page is constructed.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import app.info.LabelFactory;
import app.info.WordTable;

public class BasePanel {
	protected Context context;
	protected int language;
	protected SharedPreferences prefs;
	protected WordTable strings;
	
	public BasePanel(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		language = prefs.getInt("language", 0);
		strings = new LabelFactory().createLabels(language);
	}
}

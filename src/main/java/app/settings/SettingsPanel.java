/*
 * Contract for one settings page: attach adds its views, and apply saves the input and closes the
 * dialog.
 */
package app.settings;

import android.app.Dialog;
import android.widget.LinearLayout;

public interface SettingsPanel {
	public void attach(LinearLayout layout);
	public void apply(Dialog settingsDialog);
}

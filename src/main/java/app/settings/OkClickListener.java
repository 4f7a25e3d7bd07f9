/*
 * Runs the apply method of the dialog's panel on an OK click; with no panel set, the click does
 * nothing.
 */
package app.settings;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final SettingsDialog owner;
	OkClickListener(SettingsDialog owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		if (owner.panel != null) {
			owner.panel.apply(owner.dialog);
		}
	}
}

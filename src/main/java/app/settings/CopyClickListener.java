/*
 * Copies the device_id preference, read at click time, to the owner panel's clipboard and then
 * closes the settings dialog.
 */
package app.settings;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
	final DeviceIdPanel owner;
	private final SettingsDialog dialog;
	CopyClickListener(DeviceIdPanel owner, SettingsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		owner.clipboard.setText(owner.prefs.getString("device_id", ""));
		dialog.dismiss();
	}
}

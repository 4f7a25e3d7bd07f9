/*
 * Keeps the interval field of AlarmButtonPanel enabled only while the volume checkbox is checked.
 */
package app.settings;

import android.widget.CompoundButton;

class AlarmButtonListener implements CompoundButton.OnCheckedChangeListener {
	final AlarmButtonPanel owner;
	AlarmButtonListener(AlarmButtonPanel owner) { this.owner = owner; }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.intervalInput.setEnabled(isChecked);
	}

}

/*
 * Enables the interval field of GpsOnStopPanel only while its use checkbox is checked.
 */
package app.settings;

import android.widget.CompoundButton;

class GpsOnStopListener implements CompoundButton.OnCheckedChangeListener {
	final GpsOnStopPanel owner;
	GpsOnStopListener(GpsOnStopPanel owner) { this.owner = owner; }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.intervalInput.setEnabled(isChecked);
	}

}

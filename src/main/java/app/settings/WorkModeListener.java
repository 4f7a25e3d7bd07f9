/*
 * Swaps the mode-specific views of WorkModePanel into the optional layout whenever the spinner
 * selection changes: schedule pickers, interval and timeout fields, or nothing.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.yc.gps_service.Modes;

class WorkModeListener implements AdapterView.OnItemSelectedListener {
	private final LinearLayout optionalLayout;
	final WorkModePanel owner;

	WorkModeListener(WorkModePanel owner, LinearLayout optionalLayout) {
		this.owner = owner;
		this.optionalLayout = optionalLayout;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Clearing first matters because adding a view that still has a parent throws, and the
		// same view objects are reused on every selection.
		owner.removeOptionalViews(optionalLayout);
		// Spinner positions are compared directly with the Modes constants.
		switch(pos) {
		case Modes.MODE_SCHEDULED:
			optionalLayout.addView(owner.graphBeginLabel);
			optionalLayout.addView(owner.begin);
			optionalLayout.addView(owner.graphEndLabel);
			optionalLayout.addView(owner.end);
			break;
		case Modes.MODE_INTERVAL:
			optionalLayout.addView(owner.intervalLabel);
			optionalLayout.addView(owner.intervalInput);
			optionalLayout.addView(owner.timeoutLabel);
			optionalLayout.addView(owner.timeoutInput);
			break;
		case Modes.MODE_ALWAYS: default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

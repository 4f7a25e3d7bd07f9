/*
 * Shows a spinner filled from the package_type array resource and stores the selected item under
 * "package_type" when apply runs.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yc.gps_service.Modes;
import com.yc.gps_service.R;

public class PackageTypePanel extends BasePanel implements SettingsPanel{
	private Spinner packageTypeSpinner;
	public PackageTypePanel(Context context){
		super(context);
		packageTypeSpinner = new Spinner(context);
		ArrayAdapter<CharSequence> packageAdapter = ArrayAdapter.createFromResource(
				context, R.array.package_type, android.R.layout.simple_spinner_item);
		packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		packageTypeSpinner.setAdapter(packageAdapter);
		// The stored value is a list position rather than a label. Modes.PACKAGE_ACK is used as
		// the default position, so the order of the array entries decides what each saved number
		// means.
		packageTypeSpinner.setSelection(prefs.getInt("package_type", Modes.PACKAGE_ACK));
	}
	@Override
	public void apply(Dialog dialog){
		prefs.edit().putInt("package_type", packageTypeSpinner.getSelectedItemPosition()).commit();
		dialog.dismiss();
	}
	@Override
	public void attach(LinearLayout mLinearLayout){
		mLinearLayout.addView(packageTypeSpinner);
	}
}

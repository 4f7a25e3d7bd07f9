/*
 * Reacts to the device-admin checkbox: checking it asks the system to grant admin rights to the
 * owner panel's component and closes the dialog, while unchecking it drops those rights at once.
 */
package app.settings;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.yc.gps_service.SettingsActivity;

class AdminCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AdminPanel owner;
	private final Context context;
	private final Dialog dialog;

	AdminCheckListener(AdminPanel owner, Context context, Dialog dialog) {
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, owner.adminComponent);
			((SettingsActivity)context).startActivityForResult(intent, 224);
			dialog.dismiss();
		} else {
			owner.policyManager.removeActiveAdmin(owner.adminComponent);
		}
	}

}

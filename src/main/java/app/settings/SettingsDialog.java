/*
 * Hosts one settings panel in a dialog: setPanel chooses the panel, and onCreate builds the
 * layout, lets the panel add its views and wires the OK button to the panel's apply. Because
 * attaching happens in onCreate, setPanel must be called before the dialog is first shown.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.gps_service.GpsUtils;
import com.yc.gps_service.R;

public class SettingsDialog extends Dialog {
	private Context context;
	private LinearLayout panelLayout;
	/**
	 * Points at this dialog so OkClickListener can hand it to the panel's apply.
	 */
	protected Dialog dialog;
	SettingsPanel panel;

	public SettingsDialog(Context context) {
		super(context);
		dialog = this;
		this.context = context;
	}

	public SettingsDialog setPanel(SettingsPanel panel) {
		this.panel = panel;
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_dialog);
		TextView title = (TextView)findViewById(android.R.id.title);
		title.setSingleLine(false);
		panelLayout = (LinearLayout)findViewById(R.id.settings_dialog_layout);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(5, 5, 3, 5);
		panelLayout.setLayoutParams(lp1);
		LinearLayout root = (LinearLayout)findViewById(R.id.settings_dialog_root_layout);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// screen width minus a 30dp margin
		int width = context.getResources().getDisplayMetrics().widthPixels - GpsUtils.dpToPx(30, context);
		// For example, if dpToPx gives 90, a 1080-pixel-wide screen yields a 990-pixel root.
		lp.width = width;
		root.setLayoutParams(lp);
		Button okButton = (Button)findViewById(R.id.settings_dialog_okay);
		okButton.setOnClickListener(new OkClickListener(this));
		if (panel != null) {
			panel.attach(panelLayout);
		}
		// A tap outside closes the dialog without the panel's apply running.
		setCanceledOnTouchOutside(true);
	}


}

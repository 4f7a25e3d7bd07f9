/*
 * Builds two buttons for the current location: one opens it in a map viewer and one copies it as
 * text. The buttons' listeners receive this panel, the location and the settings dialog; the copy
 * listener uses this panel's clipboard, and both listeners close the dialog after acting. attach
 * adds the map button and then the copy button, and apply saves nothing.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yc.gps_service.GpsUtils;
import com.yc.gps_service.LocationData;
import com.yc.gps_service.R;

public class LocationLinkPanel extends BasePanel implements SettingsPanel {
	/**
	 * Панель открывает геолокацию на карте и копирует ее в буфер обмена
	 */
	ClipboardManager clipboard;
	private Button openMapButton, copyButton;
	/**
	 * The listeners read location only when a button is clicked, so they use its values at that
	 * moment, not those at construction.
	 */
	public LocationLinkPanel(Context context, final SettingsDialog settingsDialog, 
			final LocationData location){
		super(context);
		openMapButton = new Button(context);
		copyButton = new Button(context);
		copyButton.setText(strings.getWord(16));
		openMapButton.setText(strings.getWord(24));
		// The clipboard is fetched before the listeners are created because CopyLocationListener
		// reads panel.clipboard each time it is clicked.
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The height is 40 dp converted to pixels, but the 5-unit margins below are raw pixels.
		params.height = GpsUtils.dpToPx(40, context);
		params.bottomMargin = 5;
		params.topMargin = 5;
		params.leftMargin = 5;
		params.rightMargin = 5;
		
		openMapButton.setLayoutParams(params);
		// Both buttons share one params object, so any later change to it affects both of them.
		copyButton.setLayoutParams(params);
		
		openMapButton.setBackgroundResource(R.drawable.my_button);
		openMapButton.setOnClickListener(new OpenMapListener(this, location, context, settingsDialog));
		
		copyButton.setBackgroundResource(R.drawable.my_button);
		copyButton.setOnClickListener(new CopyLocationListener(this, location, settingsDialog));
	}
	
	@Override
	public void apply(Dialog dialog){
		dialog.dismiss();
	}
	
	@Override
	public void attach(LinearLayout mLinearLayout){
		mLinearLayout.addView(openMapButton);
		mLinearLayout.addView(copyButton);
	}
}

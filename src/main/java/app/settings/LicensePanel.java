/*
 * Displays entry 0 of the page table for the current language as HTML in white text; apply only
 * closes the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.info.PageFactory;

public class LicensePanel extends BasePanel implements SettingsPanel {
	private TextView text;
	
	public LicensePanel(Context context) {
		super(context);
		text = new TextView(context);
		// Makes the links inside the rendered HTML respond to taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// The page table is built on each call from the language index that BasePanel loaded.
		text.setText(Html.fromHtml(new PageFactory().createPage(language).getWord(0)));
		text.setTextColor(Color.WHITE);
	}

	@Override
	public void apply(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void attach(LinearLayout panelLayout) {
		panelLayout.addView(text);
	}

}

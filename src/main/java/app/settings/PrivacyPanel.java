/*
 * Displays entry 1 of the page table for the current language as HTML in white text with tappable
 * links; apply only closes the dialog because nothing here is edited.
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

public class PrivacyPanel extends BasePanel implements SettingsPanel {
	private TextView text;

	public PrivacyPanel(Context context) {
		super(context);
		text = new TextView(context);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// Uses the same page table as LicensePanel, which shows entry 0.
		text.setText(Html.fromHtml(new PageFactory().createPage(language).getWord(1)));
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

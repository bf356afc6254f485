/*
 * Starts an ACTION_VIEW intent for the translation page from the dialog's context, then dismisses
 * the dialog so it doesn't stay open behind the page.
 */
package valnorel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TranslateYesListener implements View.OnClickListener {
	private final TranslateDialog dialog;

	TranslateYesListener(TranslateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Context context = dialog.getContext();
		context.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://translate.example/collaboration")));
		dialog.dismiss();
	}
}

/*
 * Closes the translate dialog without opening anything when the user declines.
 */
package valnorel;

import android.view.View;

class TranslateNoListener implements View.OnClickListener {
	private final TranslateDialog dialog;

	TranslateNoListener(TranslateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Closes the what's-new dialog; wired to its OK button.
 */
package valnorel;

import android.view.View;

class WhatsNewDismissListener implements View.OnClickListener {
	private final WhatsNewDialog dialog;

	WhatsNewDismissListener(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Closes the unlock result dialog; the dialog wires its dismiss button to this listener.
 */
package valnorel;

import android.view.View;

class UnlockGoldDismissListener implements View.OnClickListener {
	private final UnlockDialog dialog;

	UnlockGoldDismissListener(UnlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

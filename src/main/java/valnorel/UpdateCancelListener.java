/*
 * Dismisses the update dialog without opening the store; wired to its cancel button.
 */
package valnorel;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	private final UpdateDialog dialog;

	UpdateCancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

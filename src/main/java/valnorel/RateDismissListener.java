/*
 * Dismisses the rate dialog and, only when its rateOnDismiss flag is set, records the app as
 * rated.
 */
package valnorel;

import android.view.View;

class RateDismissListener implements View.OnClickListener {
	private RateDialog dialog;

	RateDismissListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (this.dialog.rateOnDismiss) {
			PhoneUtils.markRated();
		}
	}
}

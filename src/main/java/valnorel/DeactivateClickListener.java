/*
 * Handles the deactivate button: turns off every account through the app's settings, then finishes
 * the deactivation screen.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.DeactivateApplicationActivity;

/**
 * Deactivates every account and closes the deactivation screen.
 */
public class DeactivateClickListener implements View.OnClickListener {
	private final DeactivateApplicationActivity activity;

	public DeactivateClickListener(DeactivateApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Deactivation runs first, so the screen finishes only after the accounts have been turned
		// off.
		ValnorelApp.getInstance().settings.deactivateAllAccounts();
		activity.finish();
	}
}

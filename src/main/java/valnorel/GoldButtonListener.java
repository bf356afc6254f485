/*
 * Opens the premium features screen from the what's-new dialog; FLAG_ACTIVITY_NEW_TASK lets the
 * start succeed even when the dialog's context is not an Activity.
 */
package valnorel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;

class GoldButtonListener implements View.OnClickListener {
	private final WhatsNewDialog dialog;

	GoldButtonListener(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Context context = dialog.getContext();
		Intent intent = new Intent(context, PremiumFeaturesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

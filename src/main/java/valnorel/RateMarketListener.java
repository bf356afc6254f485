/*
 * Opens the app's store page from the rate dialog, then dismisses it and records the rating when
 * rateOnDismiss is set.
 */
package valnorel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnorel.android.noinapp.app.R;

class RateMarketListener implements View.OnClickListener {
	private RateDialog dialog;
	private Context context;

	RateMarketListener(RateDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=com.example.voip.app"));
		// resolveActivity returns null when no installed app handles market links; starting the
		// intent then would throw ActivityNotFoundException, so a toast is shown instead.
		if (intent.resolveActivity(dialog.app.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			ToastUtils.showLongToast(context, R.string.can_not_access_google_play_store);
		}
		dialog.dismiss();
		if (dialog.rateOnDismiss) {
			PhoneUtils.markRated();
		}
	}
}

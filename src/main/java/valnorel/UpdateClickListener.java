/*
 * Update button handler: opens the app's store page when some app handles market links, otherwise
 * shows a toast, and dismisses the dialog either way.
 */
package valnorel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnorel.android.noinapp.app.R;

class UpdateClickListener implements View.OnClickListener {
	private final UpdateDialog dialog;
	private final Context context;

	UpdateClickListener(UpdateDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=com.example.voip.app"));
		// Resolving first avoids the ActivityNotFoundException startActivity would throw when no
		// handler is installed.
		if (intent.resolveActivity(dialog.app.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			ToastUtils.showLongToast(context, R.string.can_not_access_google_play_store);
		}
		dialog.dismiss();
	}
}

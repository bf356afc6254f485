/*
 * Yes button of the recommendation dialog. It closes the dialog and opens the app's store page
 * through a market details URI built from the package name. It then stores flags that end all
 * rating prompts.
 */
package valnorel;

import static valnorel.AppRater.packageName;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.valnorel.android.noinapp.app.R;

final class RateMarketClickListener implements OnClickListener {
	final Dialog dialog;
	final Context context;
	final Editor editor;

    RateMarketClickListener(Dialog dialog, Context context, Editor editor) {
		this.dialog = dialog;
		this.context = context;
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		// Dismissed first, so the dialog is gone before the store activity starts.
		dialog.dismiss();
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Without an app for market links a toast is shown instead of crashing.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showLongToast(context, R.string.can_not_access_google_play_store);
		}
		// The flags are stored even when no activity could handle the URI and only the toast was
		// shown.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.putBoolean("alreadyrated", true);
			editor.commit();
		}

	}
}

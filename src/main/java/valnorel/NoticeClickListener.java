/*
 * Click handler of the premium features notice that opens a fixed web page inside the app's
 * WebViewActivity.
 */
package valnorel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;
import com.valnorel.android.ui.WebViewActivity;

/**
 * Tapping the premium features notice opens the page about premium features.
 */
public class NoticeClickListener implements View.OnClickListener {
	private final PremiumFeaturesActivity activity;

	public NoticeClickListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// The page address travels as the intent's data URI; the activity itself is the context,
		// so no new-task flag is set.
		intent.setData(Uri.parse("http://www.softphone.example/premium_features.php"));
		activity.startActivity(intent);
	}
}

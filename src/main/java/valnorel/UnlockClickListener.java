package valnorel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;

/**
 * Tapping a locked codec opens the premium features screen, where it can be bought.
 */
class UnlockClickListener implements View.OnClickListener {
	private final CodecListAdapter adapter;

	UnlockClickListener(CodecListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * One listener serves every locked row of the adapter; the tapped view is ignored.
	 */
	@Override
	public void onClick(View v) {
		Context context = adapter.activity;
		context.startActivity(new Intent(context, PremiumFeaturesActivity.class));
	}
}

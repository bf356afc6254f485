/*
 * Reads the call-log row id from the end of the activity's intent URI, looks up that row's
 * NetworkStatistic and shows it in a dialog whose single OK button only dismisses it.
 */
package valnorel;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.view.View;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.CallDetailActivity;

/**
 * Tapping the call statistics line shows the network figures stored for this call-log row.
 */
public class CallStatisticClickListener implements View.OnClickListener {
	private final CallDetailActivity activity;

	public CallStatisticClickListener(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// parseId reads the URI's last path segment as a number, so the intent data must end in
		// the row id.
		long callId = ContentUris.parseId(activity.getIntent().getData());
		NetworkStatistic stats = CallDetailActivity.getSettingsManager(activity).getNetworkStatistic(callId);
		String message = stats == null ? activity.getString(R.string.call_statistics_none)
				: activity.getString(R.string.call_statistics_network, stats.networkType, stats.packetLoss, stats.jitter);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.individual_call_statistics)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}

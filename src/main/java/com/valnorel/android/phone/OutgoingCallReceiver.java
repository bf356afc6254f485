package com.valnorel.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.DialerIntegrationActivity;

/**
 * Manifest receiver of android.intent.action.NEW_OUTGOING_CALL, enabled while ValnorelApp monitors
 * calls. With dialer integration on, the phone's own call is cancelled and the user chooses how to
 * place it (DialerIntegrationActivity, extra phone_number).
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Result data holds the number as earlier receivers left it. The extra is a fallback with
		// the number as first dialled.
		String number = getResultData();
		if (number == null) {
			number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		}
		ValnorelApp app = ValnorelApp.getInstance();
		// Without a number, an app instance or the preference set, the call goes ahead untouched.
		// The preference defaults to off.
		if (number == null || app == null
				|| !app.getPrefs().getBoolean(context.getString(R.string.pref_key_dialer_integration), false)) {
			return;
		}
		// The chooser's GSM row turned SIP off for the call it hands to the phone: let that one
		// call through and catch the next one again.
		if (!app.isSipEnabled()) {
			app.setSipEnabled(true);
			return;
		}
		// Clearing the result data cancels the phone's own call. The chooser then decides how the
		// number is placed.
		setResultData(null);
		Intent chooser = new Intent(context, DialerIntegrationActivity.class);
		chooser.putExtra("phone_number", number);
		// The receiver's context is not an activity, so the chooser needs a new task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}

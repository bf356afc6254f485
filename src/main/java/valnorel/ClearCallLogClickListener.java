/*
 * Handles confirmation of clearing the call history. If the app reports a call log, it deletes
 * every entry of the system call log, clears the call and network statistics in the app database,
 * and then closes the dialog.
 */
package valnorel;

import android.content.DialogInterface;
import android.provider.CallLog;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.RecentCallsListActivity;

public class ClearCallLogClickListener implements
		DialogInterface.OnClickListener {
	
	final RecentCallsListActivity activity;
	
	public ClearCallLogClickListener(RecentCallsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        ValnorelApp app = ValnorelApp.getInstance();
        // Without a call log nothing is deleted and the dialog stays open.
        if (app.hasCallLog()) {
            ValnorelDatabase db = ValnorelDatabase.getInstance();
            activity.getContentResolver().delete(
            CallLog.Calls.CONTENT_URI, null, null);
            db.clearCallStatistics();
            db.clearNetworkStatistics();
            dialog.dismiss();
        }
		
	}
};

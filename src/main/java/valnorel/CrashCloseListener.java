/*
 * Close button handler for the crash screen: in detailed mode it passes the app's dump directory
 * to deleteDump, otherwise it marks the crash intent handled; both paths then finish the activity.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.ValnorelCrashActivity;

public class CrashCloseListener implements View.OnClickListener {
    final ValnorelCrashActivity activity;
    final boolean detailed;

    public CrashCloseListener(ValnorelCrashActivity activity, boolean detailed) {
        this.activity = activity;
        this.detailed = detailed;
    }

    @Override
    public void onClick(View v) {
        if (detailed) {
            ValnorelCrashActivity.deleteDump(ValnorelApp.dumpDir);
        } else {
            ValnorelCrashActivity.markHandled(activity.getIntent());
        }
        activity.finish();
    }
}

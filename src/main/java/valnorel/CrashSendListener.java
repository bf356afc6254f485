/*
 * Send button handler for the crash screen, with two modes chosen by detailed. Detailed mode
 * shares the reports collectReports finds in the app's dump directory, then calls sendDump on that
 * same directory and does not finish the activity here; the other mode shares the single report
 * file for this activity and marks the crash handled before finishing.
 */
package valnorel;

import android.net.Uri;
import android.view.View;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.ValnorelCrashActivity;

import java.io.File;
import java.util.ArrayList;

public class CrashSendListener implements View.OnClickListener {
    final ValnorelCrashActivity activity;
    final boolean detailed;

    public CrashSendListener(ValnorelCrashActivity activity, boolean detailed) {
        this.activity = activity;
        this.detailed = detailed;
    }

    @Override
    public void onClick(View v) {
        if (detailed) {
            ArrayList<Uri> reports = ValnorelCrashActivity.collectReports(new File(ValnorelApp.dumpDir));
            ValnorelCrashActivity.shareReports(activity, reports);
            ValnorelCrashActivity.sendDump(activity, ValnorelApp.dumpDir);
        } else {
            ArrayList<Uri> reports = new ArrayList<>();
            reports.add(Uri.fromFile(new File(ValnorelCrashActivity.getReport(activity)
                    .getFilePath())));
            ValnorelCrashActivity.shareReports(activity, reports);
            ValnorelCrashActivity.markHandled(activity.getIntent());
            activity.finish();
        }
    }
}

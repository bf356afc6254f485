package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.ValnorelCrashActivity;

public class CrashDialogListener implements DialogInterface.OnClickListener {
    final ValnorelCrashActivity activity;
    final String dumpDir;

    /**
     * dumpDir is passed to deleteDump; any dialog button deletes it and closes the activity.
     */
    public CrashDialogListener(ValnorelCrashActivity activity, String dumpDir) {
        this.activity = activity;
        this.dumpDir = dumpDir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValnorelCrashActivity.deleteDump(dumpDir);
        dialog.dismiss();
        activity.finish();
    }
}

package com.valnorel.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.io.File;
import java.util.ArrayList;

import valnorel.CrashCloseListener;
import valnorel.CrashDialogListener;
import valnorel.CrashSendListener;

/**
 * Tells the user about a crash. For one crash report (the intent's EXTRA_REPORT, a .crashreport
 * file) it offers to share it or to close; either marks the report handled, and a handled report
 * is not shown again; delete removes the report. In detailed mode (EXTRA_DETAILED) it lists every file of the dump directory,
 * shares them all and then deletes them, or deletes them on close.
 */
public class ValnorelCrashActivity extends Activity {

    /** Absolute path of the crash report this screen is about. */
    public static final String EXTRA_REPORT = "com.valnorel.android.ui.ValnorelCrashActivity.report";
    /** True for the dump directory instead of a single report. */
    public static final String EXTRA_DETAILED = "com.valnorel.android.ui.ValnorelCrashActivity.detailed";

    /**
     * Keyed by report file name. true once the report was shared or closed.
     */
    private static final String HANDLED_PREFS = "crash_reports_handled";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean detailed = getIntent().getBooleanExtra(EXTRA_DETAILED, false);
        // A report the user has already shared or closed is not shown again.
        if (!detailed && handledReports().getBoolean(new File(getReport(this).getFilePath()).getName(), false)) {
            finish();
            return;
        }
        setContentView(R.layout.valnorel_crash_dialog_laout);

        StringBuilder listed = new StringBuilder();
        if (detailed) {
            // Every file of the dump directory is listed, whatever its extension. Subdirectories
            // are skipped.
            for (Uri report : collectReports(new File(ValnorelApp.dumpDir))) {
                // One name per line. The trim drops the final newline.
                listed.append(report.getLastPathSegment()).append('\n');
            }
        } else {
            listed.append(new File(getReport(this).getFilePath()).getName());
        }
        ((TextView) findViewById(R.id.crash_report_list)).setText(listed.toString().trim());

        ((Button) findViewById(R.id.crash_send_button)).setOnClickListener(new CrashSendListener(this, detailed));
        ((Button) findViewById(R.id.crash_close_button)).setOnClickListener(new CrashCloseListener(this, detailed));
        // Delete removes what the screen shows: the dump (as close does in detailed mode) or the report.
        ((Button) findViewById(R.id.crash_delete_button)).setOnClickListener(detailed ? new CrashCloseListener(this, true) : v -> {
            deleteDump(getReport(this).getFilePath());
            finish();
        });
    }

    /** The report named by the activity's intent. */
    public static Report getReport(Activity activity) {
        return new Report(activity.getIntent().getStringExtra(EXTRA_REPORT));
    }

    /** Deletes the file at path, or every file in it when it is a directory. */
    public static void deleteDump(String path) {
        File dump = new File(path);
        // listFiles is null for a plain file or an unreadable path, so such a path is deleted
        // itself. For a directory, only its direct files go and the directory remains.
        File[] files = dump.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        } else {
            dump.delete();
        }
    }

    /** Records the intent's report as handled, so the user is not told of it again. */
    public static void markHandled(Intent intent) {
        String report = intent.getStringExtra(EXTRA_REPORT);
        if (report != null) {
            // commit writes at once, so the flag is stored before the screen closes. Without
            // EXTRA_REPORT, nothing is recorded.
            handledReports().edit().putBoolean(new File(report).getName(), true).commit();
        }
    }

    private static SharedPreferences handledReports() {
        return ValnorelApp.getInstance().getSharedPreferences(HANDLED_PREFS, Context.MODE_PRIVATE);
    }

    /** file: URIs of the files in dir, none when it is missing or unreadable. */
    public static ArrayList<Uri> collectReports(File dir) {
        ArrayList<Uri> reports = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    reports.add(Uri.fromFile(file));
                }
            }
        }
        return reports;
    }

    /** Hands the reports to whichever app the user picks for sending them. */
    public static void shareReports(Activity activity, ArrayList<Uri> reports) {
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // One type covers every attachment in the send.
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.crash_report_subject));
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, reports);
        // The chooser appears every time, even when the user has set a default app.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.crash_send)));
    }

    /** Once the dump is handed over for sending, tells the user; the dialog's button deletes it. */
    public static void sendDump(ValnorelCrashActivity activity, String dumpDir) {
        // Not cancelable: the only way out is OK, whose listener gets dumpDir.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.crash_dump_sent)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new CrashDialogListener(activity, dumpDir))
                .show();
    }

    /** A crash report file. */
    public static final class Report {
        private final String filePath;

        Report(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}

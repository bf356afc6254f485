package valnorel;

import android.content.Context;

import java.io.File;

/**
 * Crash reports are files ending with {@code .crashreport} extension.
 */
public final class CrashReportFinder {

    private final Context context;

    public CrashReportFinder(final Context ctx) {
        this.context = ctx;
    }

    /**
     * Never returns null: a missing context, a missing files directory or a failed listing each
     * give an empty array.
     */
    public final String[] listCrashReports() {
        String[] reports;

        if (this.context == null) {
            reports = new String[0];
        } else {

            File filesDir = this.context.getFilesDir();

            if (filesDir == null) {
                reports = new String[0];
            } else {
                /*
                * Using FileNameFilter to make sure files with right extension
                * '.crashreport' are selected
                */
                reports = filesDir.list(new CrashReportFilter(this));

                // File.list returns null when the directory cannot be read.
                if (reports == null) {
                    reports = new String[0];
                }
            }
        }
        return reports;
    }
}

package valnorel;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    final Context context;
    final CrashReportFinder reportFinder;
    final ReportSender reportSender;
    final CrashReportStore reportStore;

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final CrashInfo crashInfo;

    public CrashHandler(
            final Context context,
            final Thread.UncaughtExceptionHandler oldHandler,
            final CrashInfo crashInfo,
            final ReportSender sender
    ) {
        this.context = context;

        // save crash information of current application
        this.crashInfo = crashInfo;
        // Stamped once, when the handler is created, so every report from this process uses the
        // same file name.
        this.crashInfo.timestamp = System.currentTimeMillis();

        // constructing crash report finder for finding crash reports on
        // filesystem
        reportFinder = new CrashReportFinder(context);

        // storing the report sender
        reportSender = sender;

        // storing the reference of old uncaught crash handler
        defaultHandler = oldHandler;

        // constructing CrashReportStore for reading and writing from
        // filesystem
        reportStore = new CrashReportStore(context);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Any failure while reporting falls back to the previous handler, so the crash is still
        // handled.
        try {

            JSONObject jsonReport = CrashReportBuilder.build(
                    context,
                    e,
                    crashInfo
            );

            // Generate unique file name
            String filename = String.valueOf(crashInfo.timestamp)
                    + ".crashreport";

            // Storing the serialized crash report instance to filesystem
            reportStore.write(jsonReport, filename);

            // sending crash report in background thread
            new ReportSendTask(
                    this,
                    filename,
                    reportSender,
                    jsonReport
            );

            // Upload and toast each run on their own thread; the sleep below gives them time
            // before the process is killed.
            new ErrorToastTask(this);

            try {
                // This is the only window the upload gets; if it does not finish, the file stays
                // on disk.
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                // NOOP
            }

            Log.e("Valnorel", e.getMessage(), e);

            // kill current process
            android.os.Process.killProcess(android.os.Process.myPid());
            // Exit code 10 applies only if killProcess has not already ended the process.
            System.exit(10);
        } catch (final Throwable innerThrowable) {
            if (defaultHandler != null) {
                // Passes the original exception, not the one thrown while reporting.
                defaultHandler.uncaughtException(t, e);
            }
        }

    }
}

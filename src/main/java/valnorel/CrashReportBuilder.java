package valnorel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportBuilder {

    /**
     * Keys are the strings "0" to "13"; whatever reads the report must use the same numbering.
     */
    public static JSONObject build(Context context, Throwable throwable, CrashInfo crashInfo) {
        JSONObject jsonReport = null;

        try {

            String packageName = context.getPackageName();
            jsonReport = new JSONObject();
            jsonReport.put("0", Build.MODEL);
            jsonReport.put("1", Build.VERSION.RELEASE);
            jsonReport.put("2", String.valueOf(Build.VERSION.SDK_INT));
            jsonReport.put("3", packageName);
            // Version code and name stay empty strings when package info cannot be read.
            jsonReport.put("4", "");
            jsonReport.put("5", "");

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(
                            packageName, 0);
                    if (packageInfo != null) {
                        jsonReport.put("4",
                                String.valueOf(packageInfo.versionCode));
                        jsonReport.put("5",
                                packageInfo.versionName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Do nothing
                }
            }

            // Key 6 is the time the report is built; key 7 is when the crash handler was created.
            jsonReport.put("6", String.valueOf(System.currentTimeMillis()));
            jsonReport.put("7", String.valueOf(crashInfo.timestamp));
            jsonReport.put("8", stackTraceToString(throwable));
            // Key 9 lets the same crash path be grouped regardless of message.
            jsonReport.put("9", computeStackHash(throwable));
            jsonReport.put("10", Build.PRODUCT);
            jsonReport.put("11", Build.BRAND);
            // A null value removes the key instead of storing null.
            jsonReport.put("12", crashInfo.customData);
            jsonReport.put("13", crashInfo.customInfo);

        } catch (JSONException jex) {
            // swallow json exceptions, return json object set with constructor
        }

        // A JSONException from a put returns the report with only the fields set before it.
        return jsonReport;
    }

    /*
     * Helper method to convert stack trace to string for adding it to
     * crashreport
     */
    private static String stackTraceToString(final Throwable throwable) {

        Throwable cause = throwable;

        String stackTrace = null;
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);

        // adding stacktrace of root cause and other nested causes to
        // crash report
        while (cause != null) {
            // printStackTrace also prints the cause chain, so each cause after the first is
            // written more than once.
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        stackTrace = writer.toString();

        // The text has already been taken, so closing only releases the writers.
        pw.close();

        try {
            writer.close();
        } catch (IOException e) {
            // do nothing here
        }

        return stackTrace;
    }

    /*
     * Helper function for creating a hex hash of the class and method names
     * of the stacktraces of the throwable and all its causes
     */
    private static String computeStackHash(final Throwable throwable) {
        StringBuilder hashBuilder = new StringBuilder();
        Throwable cause = throwable;

        // Iterating stacktraces of all exceptions and make a hash of the whole
        // stacktrace
        while (cause != null) {

            for (StackTraceElement element : cause.getStackTrace()) {
                // Only class and method names are used, so a change in messages or line numbers
                // does not change the hash.
                hashBuilder.append(element.getClassName())
                        .append(element.getMethodName());
            }

            cause = cause.getCause();
        }

        // String.hashCode is 32-bit; toHexString gives at most 8 lowercase hex digits and shows
        // negatives as two's complement, e.g. -1 becomes ffffffff.
        int hash = hashBuilder.toString().hashCode();

        return Integer.toHexString(hash);
    }

}

/*
 * Static logging facade. Each method formats the text as "[tag] (tid=N) message" and sends it to
 * Android's log under one fixed tag at the chosen level. It also passes the text to
 * DebugLogWriter, which files it only when debug logging is enabled. The Throwable variants give
 * the throwable to Android's log but write only the text to the file, so stack traces stay out of
 * the log file. Varargs variants run the format and arguments through formatArgs first.
 */
package valnorel;

import android.util.Log;

public final class DebugLogger {

    public static void verbose(String tag, String message) {
        String text = buildMessage(tag, message);
        // All levels share one Android log tag; the caller's tag appears only inside the text.
        Log.v("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        String text = buildMessage(tag, message);
        Log.v("Valnorel", text, throwable);
        DebugLogWriter.write(text);
    }

    public static void debug(String tag, String message) {
        String text = buildMessage(tag, message);
        Log.d("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        String text = buildMessage(tag, message);
        Log.d("Valnorel", text, throwable);
        DebugLogWriter.write(text);
    }

    /**
     * A call such as debug(tag, "msg", ex) binds to the fixed-arity Throwable overload, not to
     * this varargs one.
     */
    public static void debug(String tag, String format, Object... args) {
        String text = formatArgs(tag, format, args);
        Log.d("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void info(String tag, String message) {
        String text = buildMessage(tag, message);
        Log.i("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void info(String tag, String format, Object... args) {
        String text = formatArgs(tag, format, args);
        Log.i("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void warn(String tag, String message) {
        String text = buildMessage(tag, message);
        Log.w("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        String text = buildMessage(tag, message);
        Log.w("Valnorel", text, throwable);
        DebugLogWriter.write(text);
    }

    public static void warn(String tag, String format, Object... args) {
        String text = formatArgs(tag, format, args);
        Log.w("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void error(String tag, String message) {
        String text = buildMessage(tag, message);
        Log.e("Valnorel", text);
        DebugLogWriter.write(text);
    }

    public static void error(String tag, String message, Throwable throwable) {
        String text = buildMessage(tag, message);
        Log.e("Valnorel", text, throwable);
        DebugLogWriter.write(text);
    }

    public static void error(String tag, String format, Object... args) {
        String text = formatArgs(tag, format, args);
        Log.e("Valnorel", text);
        DebugLogWriter.write(text);
    }

    /**
     * The Throwable comes before the format so it is not taken in as a format argument.
     */
    public static void error(String tag, Throwable throwable, String format, Object... args) {
        String text = formatArgs(tag, format, args);
        Log.e("Valnorel", text, throwable);
        DebugLogWriter.write(text);
    }

    // String array arguments are replaced by their "[a, b, c]" form before formatting.
    private static String formatArgs(String tag, String format, Object... args) {
        // args is changed in place, so a caller who passes an Object[] directly will see its
        // String[] entries replaced by strings.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                String[] array = (String[]) args[i];
                String joined;
                // Example: for {"a","b","c"}, max is 2, the loop appends "a, " and "b, ", then
                // "c]" closes it, giving "[a, b, c]". An empty array is handled first because max
                // would be -1.
                if (array.length == 0) {
                    joined = "[]";
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    int max = array.length - 1;
                    for (int j = 0; j < max; j++) {
                        builder.append(array[j]).append(", ");
                    }
                    builder.append(array[max]).append("]");
                    joined = builder.toString();
                }
                args[i] = joined;
            }
        }
        // String.format throws an IllegalFormatException if the format and arguments don't match,
        // and nothing is logged in that case.
        return buildMessage(tag, String.format(format, args));
    }

    private static String buildMessage(String tag, String message) {
        // The thread id lets interleaved lines from different threads be told apart in both logs.
        return "[" + tag + "] (tid=" + Thread.currentThread().getId() + ") " + message;
    }
}

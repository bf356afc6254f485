/*
 * Toast helpers. Long toasts use a given context and short ones use the application context. Any
 * RuntimeException from building or showing a toast is caught and sent to DebugLogger instead of
 * reaching the caller. The app instance is read once, when the class loads.
 */
package valnorel;

import android.content.Context;
import android.widget.Toast;

import com.valnorel.android.phone.ValnorelApp;

public final class ToastUtils
{
    /**
     * Read at class initialization. If it is null, the short variants throw NullPointerException,
     * which is caught and logged.
     */
    private static final ValnorelApp app = ValnorelApp.getInstance();

    public static void showLongToast(Context context, int resource)
    {
        try
        {
            // Toast.makeText throws a RuntimeException on a thread without a Looper; that case
            // ends in the log rather than propagating.
            Toast.makeText(context, resource, Toast.LENGTH_LONG).show();
        }
        catch (RuntimeException e)
        {
            logToastError(e);
        }
    }

    public static void showLongToast(Context context, String message)
    {
        try
        {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        catch (RuntimeException e)
        {
            logToastError(e);
        }
    }

    public static void showShortToast(int resource)
    {
        try
        {
            Toast.makeText(app.getApplicationContext(), resource, Toast.LENGTH_SHORT).show();
        }
        catch (RuntimeException e)
        {
            logToastError(e);
        }
    }

    public static void showShortToast(String message)
    {
        try
        {
            Toast.makeText(app.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        catch (RuntimeException e)
        {
            logToastError(e);
        }
    }

    private static void logToastError(Exception exception)
    {
        // Logged at error level with the exception, so its stack trace goes to Android's log but
        // only the text reaches the debug file.
        DebugLogger.error("ToastSender", "Could not send crash Toast", exception);
    }
}

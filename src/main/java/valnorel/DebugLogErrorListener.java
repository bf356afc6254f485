/*
 * Error callback for a debug log upload: logs the failure, then passes the stored tag and
 * exception to PhoneUtils.logException.
 */
package valnorel;

class DebugLogErrorListener extends DebugLogRequestBase implements ErrorListener
{
    @Override
    public final void onError(RequestError error)
    {
        DebugLogger.error("DebugLogError", "Failed to send debug log");
        this.flushLog();
    }
}

/*
 * Success callback for a debug log upload: logs that the log was sent, then flushes the stored tag
 * and exception.
 */
package valnorel;

class DebugLogResponseListener extends DebugLogRequestBase implements ResponseListener
{
    @Override
    public final void onResponse(Object response)
    {
        DebugLogger.info("DebugLogNormal", "Debug log sent");
        this.flushLog();
    }
}

/*
 * Shared state for the debug log upload callbacks: a tag and an exception that flushLog hands to
 * PhoneUtils.logException.
 */
package valnorel;

class DebugLogRequestBase
{
    protected String tag;
    protected Exception exception;

    protected final void flushLog() {
        PhoneUtils.logException(tag, exception);
    }
}

package valnorel;

class DebugLogRequestBase
{
    protected String tag;
    protected Exception exception;

    protected final void flushLog() {
        CrashLogger.report(tag, exception);
    }
}

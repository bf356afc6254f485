/*
 * Sends one crash report on a thread that the constructor starts.
 */
package valnorel;

import org.json.JSONObject;

class ReportSendTask implements Runnable {

    private final ReportSender reportSender;
    private final String filename;
    private final JSONObject report;
    final CrashHandler handler;

    public ReportSendTask(
            final CrashHandler handler,
            final String filename,
            final ReportSender sender,
            final JSONObject report
    ) {
        this.handler = handler;
        this.reportSender = sender;
        this.filename = filename;
        this.report = report;

        Thread sendReportThread = new Thread(this);
        sendReportThread.start();
    }

    @Override
    public void run() {
        // On success the report's file is deleted and a CrashReportCleaner starts to send any
        // other saved reports. On failure the file stays on disk for a later cleaner run.
        boolean sendStatus = this.reportSender.send(this.report.toString());

        if (sendStatus) {
            this.handler.context.deleteFile(this.filename);
            new CrashReportCleaner(handler);
        }

    }
}

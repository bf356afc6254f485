package valnorel;

class CrashReportCleaner implements Runnable {

    final CrashHandler handler;

    public CrashReportCleaner(final CrashHandler handler) {
        this.handler = handler;
        // dispatch thread for sending reports from filesystem
        Thread sendReportsThread = new Thread(this);
        // Creating the object is enough to start the sweep.
        sendReportsThread.start();
    }

    public void run() {

        // searching for crash report files and sending them
        String[] filenames = this.handler.reportFinder.listCrashReports();

        // reading, sending and deleting crash reports
        for (String filename : filenames) {
            String serializedReport = this.handler.reportStore.read(filename);
            // Files that are unreadable or empty are deleted without being sent.
            if (serializedReport == null) {
                this.handler.context.deleteFile(filename);
                continue;
            }

            boolean sendStatus = this.handler.reportSender.send(serializedReport);

            // Delete the file if sending report is successful
            if (sendStatus) {
                this.handler.context.deleteFile(filename);
            }

        }

    }

}

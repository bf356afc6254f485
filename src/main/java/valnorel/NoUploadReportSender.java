package valnorel;

/**
 * Report sender of the crash handler that sends nothing by itself: every report stays on disk so
 * the crash screen can offer it to the user on the next start.
 */
public class NoUploadReportSender implements ReportSender {
	@Override
	public boolean send(String serializedReport) {
		// Returning false marks the report as unsent, which keeps it on disk.
		return false;
	}
}

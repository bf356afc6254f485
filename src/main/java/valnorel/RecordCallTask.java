/*
 * Records one call to a WAV file on a background thread. run makes sure the recordings directory
 * exists and builds a file name from the number, the optional remote name and a ddMMyyyy_HHmmss
 * time. If the call is still active or alerting, it writes and then finishes the recording;
 * otherwise it asks CallRecorder to abandon it.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class RecordCallTask extends Thread {

	final CallRecorder controller;
	private CallInfo info;
	private String remoteName;
	private String number;
	private int callId;

	public RecordCallTask(CallRecorder recorder, String number, int callId, String remoteName,
			CallInfo info) {
		super();
		this.controller = recorder;
		this.number = number;
		this.callId = callId;
		this.info = info;
		this.remoteName = remoteName;
	}

	@Override
	public void run() {
		super.run();

		File recDir = new File(ValnorelApp.recordingsDir);
		if (!recDir.exists() && !recDir.isDirectory()) {
			recDir.mkdir();
		}

		String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());

		// Every character other than a letter or decimal digit becomes an underscore, so +12 3-4
		// turns into _12_3_4.
		String safeNumber = number.replaceAll("[^\\p{L}\\p{Nd}]", "_");

		// recordingsDir is joined without a separator, so it must end with one for the file to
		// land inside that directory.
		String filename = ValnorelApp.recordingsDir
				+ (remoteName != null ? "Call_" + safeNumber
						+ "_" + remoteName.replaceAll("[^\\p{L}\\p{Nd}]", "_")
						+ "_" + timeStamp + ".WAV"
						: "Call_" + safeNumber + "_" + timeStamp + ".WAV");

		DebugLogger.info("CallRecorder", filename + " " + callId + " " + info);

		if (!isCallActive()) {
			CallRecorder.abandonRecording(controller);
			return;
		}
		try {
			controller.callWrapper.writeRecording(callId, filename, info);
			controller.callWrapper.finishRecording(callId);
		} catch (CertServerException e) {
			PhoneUtils.logException("CallRecorder", e);
		}
	}

	private boolean isCallActive() {
		boolean isActive = false;
		CallState status;
		try {
			status = ValnorelApp.getInstance().telephony.getConnection(callId).getCallData().getState();
		}
		catch (NullPointerException e) {
			return isActive;
		}
		if (status.equals(CallState.ACTIVE) || status.equals(CallState.ALERTING))
		{
			isActive = true;
		}
		return isActive;
	}
}

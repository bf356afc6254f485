/*
 * Ends recording for one call on a background thread: it stops the recording, then releases the
 * call, each in its own try so a failure while stopping still releases the call.
 */
package valnorel;

class CallFinishTask extends Thread {

	final CallRecorder controller;
	private int callId;

	public CallFinishTask(CallRecorder recorder, int id) {
		super();
		this.controller = recorder;
		this.callId = id;
	}

	@Override
	public void run() {
		super.run();
		try {
			controller.callWrapper.stopRecording(callId);
		} catch (CertServerException e) {
			PhoneUtils.logException("CallFinishTask", e);
		}
		try {
			controller.callWrapper.releaseCall(callId);
		} catch (CertServerException e) {
			PhoneUtils.logException("CallFinishTask", e);
		}

	}
}

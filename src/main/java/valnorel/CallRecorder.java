/*
 * Tracks whether a call is being recorded and whether recording is switched on, and hands the
 * actual work to background threads: RecordCallTask to start and CallFinishTask to finish. The
 * enabled flag starts from the saved "call_recording" preference, false when unset, and other
 * classes in the package can change it later.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

public class CallRecorder
{
    VoipContext callWrapper;
    boolean recording;
    private boolean recordingEnabled;
    
    public CallRecorder(final VoipContext callWrapper) {
        this.recording = false;
        this.recordingEnabled = false;
        this.recordingEnabled = ValnorelApp.getInstance().getPrefs().getBoolean("call_recording", false);
        this.callWrapper = callWrapper;
    }
    
    public final void startRecording(final int callId, final CallInfo callInfo, final String number, final String displayName) {
        // The flag is set before the task thread starts, so a second start while one is running is
        // ignored and no second recorder is launched.
        if (!this.recording) {
            this.recording = true;
            new RecordCallTask(this, number, callId, displayName, callInfo).start();
        }
    }
    
    public final void stopRecording(final int callId) {
        // Unlike start, stop has no guard: a finish task is launched even when nothing was
        // recording.
        this.recording = false;
        new CallFinishTask(this, callId).start();
    }
    
    public final boolean isRecording() {
        return this.recording;
    }
    
    public final boolean isRecordingEnabled() {
        return this.recordingEnabled;
    }
    
    /**
     * The call ended before its recording started: nothing is recorded, a new start is allowed.
     */
    static void abandonRecording(final CallRecorder recorder) {
        recorder.recording = false;
    }
    
    final void setRecordingEnabled(final boolean recordingEnabled) {
        this.recordingEnabled = recordingEnabled;
    }
}

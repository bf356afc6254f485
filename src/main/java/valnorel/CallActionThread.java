/*
 * Runs on its own thread: it starts call audio through the controller, then disables video and
 * accepts the controller's active call through the shared VoipContext instance. Each VoipContext
 * call has its own catch, so a failed video disable is logged and the accept is still tried. Audio
 * is started before either call.
 */
package valnorel;

class CallActionThread extends Thread
{
    final CallController callTracker;
    
    CallActionThread(final CallController callTracker) {
        super();
        this.callTracker = callTracker;
    }

    @Override
    public void run() {
        final VoipContext instance = VoipContext.getInstance();
        this.callTracker.callAudio.startCallAudio();
        final int callId = this.callTracker.activeCall.getCallId();
        try {
            instance.callDisableVideo(callId);
        }
        catch (CertServerException exception) {
            DebugLogger.error("AndroidCallTracker", "callDisableVideo callId(" + callId + ") - WrapperException", exception);
        }
        try {
            instance.callAccept(callId);
        }
        catch (CertServerException ex) {
            DebugLogger.error("AndroidCallTracker", "callAccept callId(" + callId + ") - WrapperException", ex);
        }
    }
}

package valnorel;

/**
 * Told by the Scheduler when a timed engine task (registration keep-alive) runs: the wake lock is
 * held for the task, and the engine's queued events are handled before it is let go.
 */
public class MediaEventListener {
    private final VoipContext voipContext;

    public MediaEventListener(VoipContext voipContext) {
        this.voipContext = voipContext;
    }

    final void onTaskStarted() {
        voipContext.powerLock.acquire();
    }

    final void onTaskFinished() {
        try {
            voipContext.pollEvents();
        } catch (CertServerException e) {
            DebugLogger.warn("MediaEventListener", e.getMessage());
        } finally {
            voipContext.powerLock.release();
        }
    }
}

package valnorel;

/**
 * Told by the Scheduler when a timed engine task (registration keep-alive) runs: the wake lock is
 * held for the task, and the engine's queued events are handled before it is let go.
 */
public class ScheduledTaskListener {
    private final VoipContext voipContext;

    public ScheduledTaskListener(VoipContext voipContext) {
        this.voipContext = voipContext;
    }

    final void onTaskStarted() {
        voipContext.powerLock.acquire();
    }

    final void onTaskFinished() {
        try {
            // Events are polled before the release, so they are handled while the wake lock is
            // still held.
            voipContext.pollEvents();
        } catch (CertServerException e) {
            DebugLogger.warn("ScheduledTaskListener", e.getMessage());
        } finally {
            // Released in finally, so a failed poll never leaves the lock held.
            voipContext.powerLock.release();
        }
    }
}

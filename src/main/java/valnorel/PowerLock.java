package valnorel;

import android.os.PowerManager;

/**
 * Partial wake lock the engine work holds while it runs with the screen off.
 */
public class PowerLock {
    private final PowerManager.WakeLock wakeLock;

    public PowerLock(PowerManager powerManager) {
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "valnorel:engine");
        // Not reference counted, so a single release frees the lock however many times acquire
        // ran.
        wakeLock.setReferenceCounted(false);
    }

    final void acquire() {
        wakeLock.acquire();
    }

    final void release() {
        // The guard avoids the exception that release throws when the lock is not held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}

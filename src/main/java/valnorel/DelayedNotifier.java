package valnorel;

/**
 * Resumes one call 300 ms after starting; interruption and resume failure are both ignored.
 */
class DelayedNotifier extends Thread {
    final SipConnection target;
    final CallGroup owner;

    DelayedNotifier(CallGroup registry, SipConnection call) {
        owner = registry;
        target = call;
    }

    public void run() {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ignored) {
        }
        try {
            owner.accountSession.resumeCall(target);
        } catch (CallException ignored) {
        }
    }
}

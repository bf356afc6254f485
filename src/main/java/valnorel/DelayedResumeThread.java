/*
 * Waits 300 ms, then resumes one call through the group's account session; an interrupt cuts the
 * wait short, and a failing resume is ignored.
 */
package valnorel;

class DelayedResumeThread extends Thread {
    final SipConnection target;
    final CallGroup owner;

    DelayedResumeThread(CallGroup group, SipConnection call) {
        owner = group;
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

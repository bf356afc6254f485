/*
 * Runnable that clears availability's error notifications for the connecting state's context;
 * finishConnecting runs it on an executor.
 */
package valnorel;

class ContextCleanupTask implements Runnable {
    final ConnectingState state;

    ContextCleanupTask(ConnectingState connectingState) {
        this.state = connectingState;
    }

    @Override
    public void run() {
        this.state.availability.cancelErrorNotifications(this.state.mContext);
    }
}

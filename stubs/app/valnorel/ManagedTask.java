package valnorel;

/**
 * Stands in for Google Play services' state-bound task of a ClientState: posted to the client's
 * looper, it does its work under the lock only if the client is still in the state it was made for.
 */
abstract class ManagedTask {
    private final ConnectionManager expectedState;

    protected ManagedTask(ConnectionManager expectedState) {
        this.expectedState = expectedState;
    }

    protected abstract void doWork();

    final void run(ClientState owner) {
        owner.lock.lock();
        try {
            if (owner.state != this.expectedState) {
                return;
            }
            doWork();
        } finally {
            owner.lock.unlock();
        }
    }
}

/*
 * Task, tied to an expected connection state, that reports a suspension with cause 1 to the
 * connected state.
 */
package valnorel;

class OnSuspendedTask extends ManagedTask {
    final ConnectedState state;

    OnSuspendedTask(ConnectedState connectedState, ConnectionManager expectedState) {
        super(expectedState);
        this.state = connectedState;
    }

    @Override
    public final void doWork() {
        this.state.onSuspended(1);
    }
}

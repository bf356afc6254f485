/*
 * Task, tied to an expected connection state, that tells the client state's callbacks it
 * connected, with no bundle.
 */
package valnorel;

class OnConnectedTask extends ManagedTask {
    final ConnectedState state;

    OnConnectedTask(ConnectedState connectedState, ConnectionManager expectedState) {
        super(expectedState);
        this.state = connectedState;
    }

    @Override
    public final void doWork() {
        this.state.clientState.callbacks.onConnected(null);
    }
}

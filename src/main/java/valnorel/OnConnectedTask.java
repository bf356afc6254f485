package valnorel;

class OnConnectedTask extends ManagedTask {
    final DisconnectedState state;

    OnConnectedTask(DisconnectedState disconnectedState, ConnectionManager handler) {
        super(handler);
        this.state = disconnectedState;
    }

    @Override
    public final void doWork() {
        // Reports a connection with no hint bundle.
        this.state.clientState.callbacks.onConnected(null);
    }
}

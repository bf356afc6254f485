package valnorel;

class OnConnectedTask extends StateTransitionTask {
    final DisconnectedState state;

    OnConnectedTask(DisconnectedState disconnectedState, ClientStateHandler handler) {
        super(handler);
        this.state = disconnectedState;
    }

    @Override
    public final void perform() {
        // Reports a connection with no hint bundle.
        this.state.clientState.callbacks.onConnected(null);
    }
}

package valnorel;

class OnSuspendedTask extends StateTransitionTask {
    final DisconnectedState state;

    OnSuspendedTask(DisconnectedState disconnectedState, ClientStateHandler handler) {
        super(handler);
        this.state = disconnectedState;
    }

    @Override
    public final void perform() {
        // Always reports cause 1.
        this.state.onSuspended(1);
    }
}

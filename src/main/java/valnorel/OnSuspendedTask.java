package valnorel;

class OnSuspendedTask extends ManagedTask {
    final DisconnectedState state;

    OnSuspendedTask(DisconnectedState disconnectedState, ConnectionManager handler) {
        super(handler);
        this.state = disconnectedState;
    }

    @Override
    public final void doWork() {
        // Always reports cause 1.
        this.state.onSuspended(1);
    }
}

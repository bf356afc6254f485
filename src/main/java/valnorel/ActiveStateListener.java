/*
 * Forwards StateListener callbacks to an AccountConfig, with onActive calling handleActive and
 * onInactive calling handleInactive.
 */
package valnorel;

class ActiveStateListener implements StateListener {
    final AccountConfig owner;

    ActiveStateListener(AccountConfig accountConfig) {
        owner = accountConfig;
    }

    @Override
    public final void onActive() {
        owner.handleActive();
    }

    @Override
    public final void onInactive() {
        owner.handleInactive();
    }
}

package valnorel;

/**
 * Wraps owner.execPendingActions() so it can be posted and run later.
 */
class UpdateRunnable implements Runnable {
	
    final FragmentManagerImpl owner;
    

    UpdateRunnable(FragmentManagerImpl manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        this.owner.execPendingActions();
    }
}

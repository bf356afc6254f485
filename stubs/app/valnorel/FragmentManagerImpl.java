package valnorel;

/**
 * Stands in for the support library's fragment manager implementation (in package valnorel) that
 * ClearRunnable, IndexRunnable, TagRunnable and UpdateRunnable post to: host is a FragmentHost,
 * popBackStackState pops the back stack by name or id with the given flags, execPendingActions runs
 * the pending transactions.
 */
abstract class FragmentManagerImpl {
    Object host;

    abstract boolean popBackStackState(String name, int id, int flags);

    abstract boolean execPendingActions();
}

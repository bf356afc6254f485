package valnorel;

/**
 * Stands in for the support library's fragment manager implementation (renamed into valnorel) that
 * ClearRunnable, IndexRunnable, TagRunnable and UpdateRunnable post to: eQ is its host (a
 * FragmentHost), a pops the back stack by name or id with the given flags, bd runs the pending
 * transactions.
 */
abstract class FragmentManagerImpl {
    Object eQ;

    abstract boolean a(String name, int id, int flags);

    abstract boolean bd();
}

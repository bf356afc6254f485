package valnorel;

import java.util.HashSet;
import java.util.Set;

/**
 * The registration keep-alive: one KeepAliveTask that wakes the engine shortly before the next
 * re-registration is due, and the accounts that registered with it.
 */
final class SchedulerRegistry {
    private static final KeepAliveTask task = new KeepAliveTask();
    /**
     * A set, so an account attached twice is kept once, by Account's equals and hashCode.
     */
    private static final Set<Account> accounts = new HashSet<Account>();
    private static boolean attached = false;

    private SchedulerRegistry() {
    }

    static synchronized void attach(Scheduler scheduler) {
        // Runs on every attachAccount and scheduleAfter, each passing its scheduler to the one
        // shared task.
        task.setScheduler(scheduler);
        attached = true;
    }

    static synchronized void attachAccount(Account account, Scheduler scheduler) {
        attach(scheduler);
        accounts.add(account);
    }

    /** The next registration refresh is due in the given number of seconds. */
    static synchronized void scheduleAfter(int seconds, Scheduler scheduler) {
        attach(scheduler);
        task.schedule(seconds);
    }

    static synchronized void detach() {
        // stop is only called after a scheduler has been attached at least once.
        if (attached) {
            task.stop();
        }
    }

    static synchronized void detachAll() {
        detach();
        // detachAll also forgets the accounts. detach alone keeps them.
        accounts.clear();
    }
}

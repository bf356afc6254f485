package valnorel;

/**
 * Marks a class that notifies listeners of type L; implementations decide how they are kept.
 */
public interface ListenerNotifier<L> {
}

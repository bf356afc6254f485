/*
 * Empty abstract base that ties a listener type to ListenerNotifier.
 */
package valnorel;

public abstract class AbstractListenerNotifier<L> implements ListenerNotifier<L> {
}

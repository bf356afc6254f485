/*
 * Declares a public Disposable implementation whose class body adds no members.
 */
package valnorel;

public class EmptyDisposable implements Disposable {}

package valnorel;

/**
 * Stands in for a flattened library's disposable-resource interface (the library internal that
 * EmptyDisposable implements). Nothing calls a member of it.
 */
public interface Disposable {
}

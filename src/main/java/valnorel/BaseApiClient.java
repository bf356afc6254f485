/*
 * Empty abstract base that is both a ReleasableResource and a Result.
 */
package valnorel;

public abstract class BaseApiClient implements ReleasableResource, Result {
}

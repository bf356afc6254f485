/*
 * Empty subclass of BaseSignInClient that adds no behaviour of its own.
 */
package valnorel;

public class PlaceholderClient extends BaseSignInClient {
}

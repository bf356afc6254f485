package valnorel;

/**
 * A server reply that reports an error, or one that does not fit what was asked for.
 */
public class ServerException extends Exception {
    /**
     * Checked, so callers must deal with an error reply or an unexpected one.
     */
    public ServerException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception that carries a message and the exception that caused it.
 */
package valnorel;

public class SipRuntimeException extends RuntimeException {
    public SipRuntimeException(String message, Exception cause) {
        super(message, cause);
    }
}

package valnorel;

/**
 * Why a registration failed: the engine's text for the SIP status and the status code.
 */
public class FailureInfo {
    private String message;
    private int errorCode;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

package valnorel;

/**
 * The engine's answer to the last registration of an account: the failure text and code. Each
 * change raises the version, so a reader can tell a new answer from one it has already shown.
 */
public class RegistrationInfo {
	private String message;
	private int errorCode;
	private int version;

	public final void setMessage(String message) {
		this.message = message;
		// Each call raises the version, even if the same message is set twice.
		version++;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		version++;
	}

	public final int getVersion() {
		return version;
	}
}

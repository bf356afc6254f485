package valnorel;

/**
 * A call operation that the current call state does not allow.
 */
public class CallException extends Exception
{
	/**
	 * The message says which precondition failed, such as a missing foreground call.
	 */
	public CallException(String message)
	{
		super(message);
	}
}

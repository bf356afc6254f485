package valnorel;

/**
 * What the engine and the app share about one call: its id and its state.
 */
public class CallData
{
	/**
	 * -1 means no id yet, the same value Call.getCallId returns for no connections.
	 */
	private int callId = -1;
	private CallState state = CallState.IDLE;

	public final int getCallId()
	{
		return callId;
	}

	/**
	 * Package-private, so only this package changes the id and the state.
	 */
	final void setCallId( int callId)
	{
		this.callId = callId;
	}

	public final CallState getState()
	{
		return state;
	}

	final void setState( CallState state)
	{
		this.state = state;
	}
}

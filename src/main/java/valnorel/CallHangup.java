/*
 * Hangs up the active connection of the live foreground call through the engine and marks it hung
 * up; throws CallException without one.
 */
package valnorel;

/**
 * Ends the foreground call through the engine.
 */
public final class CallHangup
{
	private CallHangup()
	{
	}

	public static void hangup( CallManager callManager)
			throws CertServerException, CallException
	{
		if( !callManager.hasForegroundCall() )
		{
			throw new CallException( "No foreground call" );
		}
		Connection conn = callManager.getForegroundCall().getActiveConnection();
		VoipContext.getInstance().hangup( conn.getCallId());
		conn.setHungUp();
	}
}

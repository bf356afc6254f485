package valnorel;

/**
 * Ends the engine's setup of an incoming call that the app takes: the engine is told the call
 * rings here, off the engine's callback thread.
 */
class EndCallThread extends Thread
{
	private final VoipContext context;
	private final int callId;

	EndCallThread( VoipContext context, int callId)
	{
		this.context = context;
		this.callId = callId;
	}

	@Override
	public void run()
	{
		try
		{
			context.ringCall( callId);
		}
		catch( CertServerException e)
		{
			PhoneUtils.logException( "EndCallThread", e);
		}
	}
}

package valnorel;

/**
 * Rejects an incoming call off the engine's callback thread.
 */
class RejectCallThread extends Thread
{
	private final VoipContext context;
	private final int callId;

	RejectCallThread( VoipContext context, int callId)
	{
		this.context = context;
		this.callId = callId;
	}

	@Override
	public void run()
	{
		try
		{
			context.rejectCall( callId);
		}
		catch( CertServerException e)
		{
			PhoneUtils.logException( "RejectCallThread", e);
		}
	}
}

package valnorel;

/**
 * Tells the engine, off its callback thread, that an incoming call rings here.
 */
class RingCallThread extends Thread
{
	private final VoipContext context;
	private final int callId;

	RingCallThread( VoipContext context, int callId)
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
			// An engine failure is only logged. Nothing is retried and the caller is not told.
			PhoneUtils.logException( "RingCallThread", e);
		}
	}
}

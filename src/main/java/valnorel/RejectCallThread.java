package valnorel;

/**
 * Rejects an incoming call off the engine's callback thread.
 */
class RejectCallThread extends Thread
{
	/// SIP status for a call the phone cannot take now
	private static final int SIP_BUSY_HERE = 486;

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
			context.callReject( callId, SIP_BUSY_HERE);
		}
		catch( CertServerException e)
		{
			// An engine failure is only logged. The reject is not retried, and the caller is not
			// told.
			PhoneUtils.logException( "RejectCallThread", e);
		}
	}
}

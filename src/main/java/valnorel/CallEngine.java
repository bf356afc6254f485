package valnorel;

/**
 * The calls of one registered account, driven through the engine: its foreground (current),
 * background and ringing calls, mute, hold, transfer and the conference of its
 * calls. CallManager.createAccountSession makes one for each account configuration.
 */
public class CallEngine implements AccountSession
{
	private static final String LOG_TAG = "CallEngine";

	/// SIP status the user's decline answers with
	private static final int SIP_DECLINE = 603;

	private final AccountConfig config;
	private final Call currentCall;
	private final Call backgroundCall;
	private final Call ringingCall;
	private boolean muted = false;
	private String remoteUri;
	private String displayName;
	private CallGroup conference;

	public CallEngine( AccountConfig config, CallController owner)
	{
		this.config = config;
		// Three Call objects that are never replaced. An absent call is one whose state is not
		// alive, never null.
		currentCall = newCall( owner);
		backgroundCall = newCall( owner);
		ringingCall = newCall( owner);
	}

	private Call newCall( CallController owner)
	{
		Call call = new Call( owner);
		call.setAccount( this);
		return call;
	}

	private static VoipContext engine()
	{
		return VoipContext.getInstance();
	}

	@Override
	public void hangUp()
	{
		// A terminated call is left alone, so hanging up twice does nothing.
		if( !currentCall.isTerminated() )
		{
			currentCall.getOwner().hangup( currentCall);
		}
	}

	@Override
	public void answer()
	{
		if( !ringingCall.isTerminated() )
		{
			ringingCall.getOwner().acceptCall( ringingCall);
		}
	}

	@Override
	public void reject()
	{
		Connection conn = ringingCall.getActiveConnection();
		if( conn != null )
		{
			// Only the active or oldest connection is rejected. With two or more connections,
			// markDisconnected leaves the call state as it is.
			conn.setDisconnected( CallEndReason.INCOMING_REJECTED, 0);
			engine().callReject( conn.getCallId(), SIP_DECLINE);
			ringingCall.markDisconnected();
		}
	}

	@Override
	public void mute()
			throws CallException
	{
		setMuted( true);
	}

	@Override
	public void unmute()
			throws CallException
	{
		setMuted( false);
	}

	private void setMuted( boolean mute)
			throws CallException
	{
		// Refused while no call is up.
		if( getState() == PhoneState.IDLE )
		{
			throw new CallException( "No call to mute" );
		}
		engine().setMute( mute);
		// Set after the engine call, so an exception there leaves the flag unchanged.
		muted = mute;
	}

	@Override
	public boolean isMuted()
	{
		return muted;
	}

	/** RINGING while a call rings in, OFFHOOK while another call is up, else IDLE. */
	@Override
	public PhoneState getState()
	{
		// Ringing is checked first, so a call ringing in during another call reports RINGING.
		if( !ringingCall.isTerminated() )
		{
			return PhoneState.RINGING;
		}
		if( !currentCall.isTerminated() || !backgroundCall.isTerminated() )
		{
			return PhoneState.OFFHOOK;
		}
		return PhoneState.IDLE;
	}

	@Override
	public AccountConfig getConfig()
	{
		return config;
	}

	/** Hands the changed call state on to the phone. */
	@Override
	public void update()
	{
		if( getState() == PhoneState.IDLE )
		{
			// Only the flag is cleared, so isMuted reads false for the next call; the engine is
			// not told here.
			muted = false;
		}
		CallManager.getInstance().updateState();
	}

	/** The transfer is over without handing the call on: the call goes on as before. */
	@Override
	public void completeTransfer()
	{
		// Only a transferring call goes back to ACTIVE; any other state is kept.
		if( currentCall.getState() == CallState.TRANSFERRING )
		{
			currentCall.setState( CallState.ACTIVE);
		}
	}

	/** The other side is being transferred to the uri; the call reads TRANSFERRING meanwhile. */
	@Override
	public void setTransferTarget( String uri)
	{
		if( !currentCall.isTerminated() )
		{
			currentCall.setState( CallState.TRANSFERRING);
		}
	}

	@Override
	public boolean isConferenceActive()
	{
		return conference != null && conference.isRunning();
	}

	/** Joins all calls of the account into one conference. */
	@Override
	public void startConference()
			throws CallException
	{
		// Made once and reused by later starts until endConference clears it.
		if( conference == null )
		{
			conference = new CallGroup( engine(), this);
		}
		conference.start();
	}

	/** Dissolves the conference; one call stays live, the others are held. */
	@Override
	public void endConference()
			throws CallException
	{
		if( conference == null )
		{
			throw new CallException( "No conference" );
		}
		CallGroup group = conference;
		// Cleared before destroy, so the field is null even if destroy throws.
		conference = null;
		group.destroy();
	}

	/** Ends every call of the account and its conference. */
	@Override
	public void release()
	{
		// A failure to end the conference is logged, so the calls below are still hung up.
		if( isConferenceActive() )
		{
			try
			{
				endConference();
			}
			catch( CallException e)
			{
				PhoneUtils.logException( LOG_TAG, e);
			}
		}
		Call[] calls = { currentCall, backgroundCall, ringingCall };
		for( Call call : calls )
		{
			if( !call.isTerminated() )
			{
				call.getOwner().hangup( call);
			}
		}
	}

	/** Queues the digit; the account's DTMF sender plays the queue one digit at a time. */
	@Override
	public void sendDtmf( char dtmf)
	{
		try
		{
			config.getDtmfSender().enqueue( dtmf);
		}
		catch( InterruptedException e)
		{
			// The interrupt flag is restored and the digit is dropped.
			Thread.currentThread().interrupt();
		}
	}

	/** Attended transfer: the first connection's call is joined to the second's. */
	@Override
	public void transfer( Connection connection1, Connection connection2)
			throws CallException
	{
		if( connection1 == null || connection2 == null )
		{
			throw new CallException( "Transfer needs two calls" );
		}
		try
		{
			engine().transferAttended( connection1.getCallId(), connection2.getCallId());
		}
		catch( CertServerException e)
		{
			// Engine errors come back as a CallException with the same message; the cause is not
			// kept.
			throw new CallException( e.getMessage());
		}
	}

	@Override
	public void hold( Connection connection)
			throws CallException
	{
		if( connection == null )
		{
			throw new CallException( "No call to hold" );
		}
		try
		{
			engine().hold( connection.getCallId());
		}
		catch( CertServerException e)
		{
			throw new CallException( e.getMessage());
		}
	}

	@Override
	public void holdCall( SipConnection call)
			throws CallException
	{
		hold( call);
	}

	@Override
	public void resumeCall( SipConnection call)
			throws CallException
	{
		if( call == null )
		{
			throw new CallException( "No call to resume" );
		}
		try
		{
			engine().unhold( call.getCallId());
		}
		catch( CertServerException e)
		{
			throw new CallException( e.getMessage());
		}
	}

	/** Joins the background call to the given connection. */
	@Override
	public void attendedTransfer( Connection connection)
			throws CallException
	{
		// With no background connection this passes null, and transfer throws.
		transfer( backgroundCall.getOldestConnection(), connection);
	}

	/** Dials the destination; the new call joins the foreground call, DIALING. */
	@Override
	public Connection createCall( String destination)
			throws CallException
	{
		int callId;
		try
		{
			// An engine failure throws before any connection object exists.
			callId = engine().makeCall( config.getUserId(), destination);
		}
		catch( CertServerException e)
		{
			throw new CallException( e.getMessage());
		}
		SipContact contact = new SipContact();
		contact.setAddress( destination);
		// Takes the values last set by setDisplayName and setRemoteUri; either may still be null.
		contact.setDisplayName( displayName);
		contact.setExtraInfo( remoteUri);
		SipConnection call = new SipConnection( contact, this, currentCall);
		call.setCallId( callId);
		// Call audio starts only if the state already reads OFFHOOK; the state update runs either
		// way.
		start();
		return call;
	}

	@Override
	public void setRemoteUri( String uri)
	{
		remoteUri = uri;
	}

	@Override
	public void setDisplayName( String name)
	{
		displayName = name;
	}

	/** A call was answered or rings in: the call audio starts once a call is up, and the state goes on. */
	@Override
	public void start()
	{
		if( getState() == PhoneState.OFFHOOK )
		{
			// All three calls share the same owner, so any of them reaches the same audio.
			currentCall.getOwner().callAudio.startCallAudio();
		}
		update();
	}

	/** The public address STUN found for this account's media. */
	public void setStunAddress( String address)
	{
		engine().setMediaAddress( config.getUserId(), address);
	}

	@Override
	public Call getCurrentCall()
	{
		return currentCall;
	}

	@Override
	public Call getBackgroundCall()
	{
		return backgroundCall;
	}

	@Override
	public Call getRingingCall()
	{
		return ringingCall;
	}

	@Override
	public String toString()
	{
		// valueOf turns a null config into "null" instead of throwing.
		return String.valueOf( config);
	}
}

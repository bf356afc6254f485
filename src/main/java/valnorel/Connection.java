package valnorel;

import android.os.SystemClock;

/**
 * One leg of a call: the engine's call id, its state, the other party, its media statistics and
 * why it ended. It belongs to one Call at a time.
 */
public class Connection
{
	private final CallData data = new CallData();
	private final SipContact contact;
	private final ChannelStatsMap channelStats = new ChannelStatsMap();
	private final CounterHolder qualityCounters = new CounterHolder();
	private final CounterHolder receiveStats = new CounterHolder();
	/**
	 * Wall-clock time of creation. The duration uses elapsedRealtime instead, which clock changes
	 * do not move.
	 */
	private final long connectTime = System.currentTimeMillis();
	/**
	 * 0 means never answered; it is set once, on the first ACTIVE.
	 */
	private long activeSince = 0;
	private CallEndReason endReason = null;
	/**
	 * The engine's code from setDisconnected; 0 until then.
	 */
	public int errorCode = 0;
	/** The codec the engine chose when the call was answered; null before. */
	CodecType codec;
	/** True for a call that rang in, false for a placed one. */
	boolean incoming;
	private Call call;

	Connection( SipContact contact, Call call)
	{
		this.contact = contact;
		this.call = call;
	}

	public final int getCallId()
	{
		return data.getCallId();
	}

	public final void setCallId( int callId)
	{
		data.setCallId( callId);
	}

	public final CallData getCallData()
	{
		return data;
	}

	public final CallState getState()
	{
		return data.getState();
	}

	/**
	 * Sets the state and moves the connection to the given call when it is not there yet, as an
	 * answered incoming call moves from the ringing call to the foreground call.
	 */
	public final synchronized void setState( CallState state, Call target)
	{
		// Only the first ACTIVE starts the clock, so resuming from hold keeps the original start.
		if( state == CallState.ACTIVE && activeSince == 0 )
		{
			activeSince = SystemClock.elapsedRealtime();
		}
		data.setState( state);
		// The connection is removed from the old call before it is added to the new one, so it is
		// not left listed in both.
		if( target != call )
		{
			if( call != null )
			{
				call.removeConnection( this);
			}
			call = target;
			// target must not be null when it differs from the current call, or this line throws.
			target.addConnection( this, state);
		}
		else if( call != null )
		{
			// Same call: only the call's state follows.
			call.setState( state);
		}
	}

	/** The call this connection belongs to. */
	public final Call getCall()
	{
		return call;
	}

	public final AccountSession getSession()
	{
		// Null while the connection belongs to no call.
		return call == null ? null : call.getAccount();
	}

	public final long getConnectTime()
	{
		return connectTime;
	}

	/** Milliseconds since the connection was first answered; 0 if it never was. */
	public final long getDuration()
	{
		// Answered at elapsedRealtime 5000 and read at 65000, this gives 60000 ms.
		return activeSince == 0 ? 0 : SystemClock.elapsedRealtime() - activeSince;
	}

	public final ContactInfo getContact()
	{
		// A new ContactInfo on each call, so a caller's changes do not reach the connection.
		return new ContactInfo( contact.getDisplayName(), contact.getExtraInfo(), contact.getAddress());
	}

	/** Address of the other party, the target a transfer dials. */
	public final String getRemoteParty()
	{
		return contact.getAddress();
	}

	public final String getPeerInfo()
	{
		return contact.toString();
	}

	public final ChannelStatsMap getChannelStats()
	{
		return channelStats;
	}

	public final CounterHolder getQualityCounters()
	{
		return qualityCounters;
	}

	public final CounterHolder getReceiveStats()
	{
		return receiveStats;
	}

	public final boolean isConnected()
	{
		CallState state = getState();
		// Unlike CallState.isActive, this also counts HOLDING.
		return state == CallState.ACTIVE || state == CallState.HOLDING || state == CallState.TRANSFERRING;
	}

	/** Media flowed once the connection was answered. */
	public final boolean hasMedia()
	{
		return activeSince != 0;
	}

	public final CallEndReason getEndReason()
	{
		return endReason;
	}

	/** Ends the connection from this side; the engine confirms with its hangup callback. */
	public final void hangup()
	{
		// Marked before the engine call, so the LOCAL reason is set even if the hangup throws.
		setHungUp();
		try
		{
			VoipContext.getInstance().hangup( getCallId());
		}
		catch( CertServerException e)
		{
			// A refused hangup is only logged, and the connection stays DISCONNECTING.
			DebugLogger.error( "Connection", "hangup callId(" + getCallId() + ")", e);
		}
	}

	/** Marks a hangup from this side; the connection disconnects until the engine confirms. */
	final void setHungUp()
	{
		endReason = CallEndReason.LOCAL;
		data.setState( CallState.DISCONNECTING);
	}

	/** The engine reported the end; a local hangup keeps its LOCAL reason. */
	final void setDisconnected( CallEndReason reason, int code)
	{
		// The first reason wins, so a local hangup stays LOCAL.
		if( endReason == null )
		{
			endReason = reason;
		}
		// The code is overwritten even when the reason is kept.
		errorCode = code;
		data.setState( CallState.DISCONNECTED);
	}

	/**
	 * Reads the engine's packet counters of this call into the audio snapshot; the quality counters
	 * (input loss and jitter) the call screen raises from that snapshot.
	 */
	public final void updateMediaStats()
	{
		// Asks the engine on every call; value0 to value4 go to the five counters in the order set
		// below.
		RawStats raw = VoipContext.getInstance().getMediaStats( getCallId());
		StatsSnapshot snapshot = channelStats.getStats( ChannelType.E_CHANNEL_AUDIO).getStatsSnapshot();
		// Written under the snapshot's lock, so a reader holding it sees all five counters from
		// one read.
		synchronized( snapshot)
		{
			snapshot.setPacketsSent( raw.value0);
			snapshot.setPacketsReceived( raw.value1);
			snapshot.setBytesSent( raw.value2);
			snapshot.setBytesReceived( raw.value3);
			snapshot.setPacketsLost( raw.value4);
		}
	}

	/** Reads the engine's loss counters of this call: dropped and retried packets. */
	public final void updateLossStats()
	{
		RawStats raw = VoipContext.getInstance().getMediaStats( getCallId());
		// value4 feeds both the lost count in updateMediaStats and the dropped count here.
		receiveStats.setDroppedCount( raw.value4);
		receiveStats.setRetryCount( raw.value5);
	}

	@Override
	public String toString()
	{
		return "callId = " + getCallId() + " state = " + getState() + " " + contact;
	}
}

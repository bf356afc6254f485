package valnorel;

import com.valnorel.android.phone.ValnorelApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's call manager: CallManager2's accounts and calls, plus the engine-facing lookups by
 * call id, the video flags of each call and the ringer handling around GSM calls.
 */
public class CallManager extends CallManager2
{
	/// Video state of each call id: true while the call sends video
	public final Map<Integer, Boolean> videoCalls = new ConcurrentHashMap<Integer, Boolean>();

	private boolean ringerSuppressed = false;

	private boolean inCallShowing = false;

	CallManager()
	{
	}

	public static CallManager getInstance()
	{
		return (CallManager) instance;
	}

	/** The calls of an account configuration, owned by the application's call controller. */
	public final AccountSession createAccountSession( AccountConfig config)
	{
		return new CallEngine( config, ValnorelApp.getInstance().callManager);
	}

	/** The account of the live foreground call, else the default account. */
	public final AccountSession getCurrentAccount()
	{
		if( hasForegroundCall() )
		{
			return getForegroundAccount();
		}
		return getDefaultAccount();
	}

	/** True while a foreground or background call is live. */
	public final boolean hasActiveCall()
	{
		return hasForegroundCall() || hasBackgroundCall();
	}

	/** The live connection of the foreground, else background, else ringing call; null if none. */
	public final Call getActiveCall()
	{
		Call2 call = null;
		if( hasForegroundCall() )
		{
			call = getForegroundCall();
		}
		else if( hasBackgroundCall() )
		{
			call = getBackgroundCall();
		}
		else if( hasRingingCall() )
		{
			call = getRingingCall();
		}
		return call == null ? null : (Call) call.getActiveConnection();
	}

	/** The connection with the given engine call id, or null. */
	public final Call getCall( int callId)
	{
		Call2 call = findCallByCallId( callId);
		return call == null ? null : (Call) call.getConnectionByCallId( callId);
	}

	public final boolean hasHeldCall()
	{
		return (hasForegroundCall() && getForegroundState() == CallState.HOLDING)
				|| (hasBackgroundCall() && getBackgroundCall().getState() == CallState.HOLDING);
	}

	/** Hands the current phone state to the application, which updates locks and the screen. */
	public final void updateState()
	{
		ValnorelApp app = ValnorelApp.getInstance();
		app.setPhoneState( getPhoneState());
		app.updateWakeState();
	}

	public final void setInCallShowing( boolean showing)
	{
		inCallShowing = showing;
	}

	/** A GSM call ringing while a VoIP call is up must not ring over it. */
	public final boolean shouldMuteRinger()
	{
		return hasActiveCall();
	}

	/** The VoIP call is resumed after the GSM call only if it was suppressed for it. */
	public final boolean shouldRestoreRinger()
	{
		return ringerSuppressed;
	}

	public final void setRingerSuppressed( boolean suppressed)
	{
		ringerSuppressed = suppressed;
	}

	/**
	 * Puts the audio back to normal (true), as after a transfer handed the call away, or into
	 * communication mode for a call (false).
	 */
	public final void setCallAudio( boolean normal)
	{
		CallAudio audio = ValnorelApp.getInstance().callManager.callHandler;
		if( normal )
		{
			audio.stopCallAudio();
		}
		else
		{
			audio.startCallAudio();
		}
	}

	/**
	 * The engine ended the call with the given id and SIP reason (0: the other side hung up): its
	 * connection is marked disconnected, a call that rang unanswered as missed, any other reason as
	 * an error with that code. The call is marked disconnected and the phone state is updated;
	 * with no call left the call audio stops.
	 */
	public final void onCallEnded( int callId, int reason)
	{
		Call2 call = findCallByCallId( callId);
		if( call == null )
		{
			return;
		}
		Connection conn = call.getConnectionByCallId( callId);
		CallState state = conn.getState();
		CallEndReason endReason;
		if( state == CallState.INCOMING || state == CallState.WAITING )
		{
			endReason = CallEndReason.INCOMING_MISSED;
		}
		else if( reason == 0 )
		{
			endReason = CallEndReason.REMOTE;
		}
		else
		{
			endReason = CallEndReason.ERROR_UNSPECIFIED;
		}
		conn.setDisconnected( endReason, reason);
		call.markDisconnected();
		videoCalls.remove( callId);
		updateState();
		if( getPhoneState() == PhoneState.IDLE )
		{
			setCallAudio( true);
		}
	}
}

package valnorel;

import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CallLog;

import com.valnorel.android.common.ValnorelContentProvider;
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
	public final SipConnection getActiveCall()
	{
		Call call = null;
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
		return call == null ? null : (SipConnection) call.getActiveConnection();
	}

	/** The connection with the given engine call id, or null. */
	public final SipConnection getCall( int callId)
	{
		Call call = findCallByCallId( callId);
		return call == null ? null : (SipConnection) call.getConnectionByCallId( callId);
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
	 * an error with that code. The call is marked disconnected, written into the phone's call log
	 * and the phone state is updated; with no call left the call audio stops.
	 */
	public final void onCallEnded( int callId, int reason)
	{
		Call call = findCallByCallId( callId);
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
		logCall( conn);
		videoCalls.remove( callId);
		updateState();
		if( getPhoneState() == PhoneState.IDLE )
		{
			setCallAudio( true);
		}
	}

	/**
	 * Writes the ended call into the phone's call log (an incoming call never answered is missed)
	 * and, under that row's id, its account, codec and quality (5.0 with no packet lost) and the
	 * network figures of its audio channel, which Call details show.
	 */
	private static void logCall( Connection conn)
	{
		ValnorelApp app = ValnorelApp.getInstance();
		ContactInfo contact = (ContactInfo) conn.getContact();
		ContentValues row = new ContentValues();
		row.put( CallLog.Calls.NUMBER, conn.incoming ? contact.name : contact.number);
		row.put( CallLog.Calls.DATE, conn.getConnectTime());
		row.put( CallLog.Calls.DURATION, conn.getDuration() / 1000);
		row.put( CallLog.Calls.TYPE, !conn.incoming ? CallLog.Calls.OUTGOING_TYPE
				: conn.hasMedia() ? CallLog.Calls.INCOMING_TYPE : CallLog.Calls.MISSED_TYPE);
		Uri logged = app.getContentResolver().insert( CallLog.Calls.CONTENT_URI, row);
		if( logged == null )
		{
			return;
		}
		StatsSnapshot audio = CallStats.forCall( conn, ChannelType.E_CHANNEL_AUDIO).getStatsSnapshot();
		long packets = audio.getPacketsReceived() + audio.getPacketsLost();
		float loss = packets == 0 ? 0 : 100f * audio.getPacketsLost() / packets;
		long id = Long.parseLong( logged.getLastPathSegment());
		ContentValues stats = new ContentValues();
		stats.put( "native_dialer_id", id);
		stats.put( "account_id", conn.getSession().getConfig().getAccount().getAccountId());
		stats.put( "codec", conn.codec == null ? null : conn.codec.name().replace( "CODEC_", ""));
		stats.put( "quality", Math.round( 50 - loss / 2) / 10f);
		app.getContentResolver().insert( Uri.withAppendedPath( ValnorelContentProvider.CONTENT_URI, "call_statistics"), stats);
		NetworkStatistic network = new NetworkStatistic();
		network.nativeDialerId = id;
		NetworkInfo info = ((ConnectivityManager) app.getSystemService( ValnorelApp.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		network.networkType = info == null ? null : info.getTypeName();
		network.packetLoss = loss;
		network.jitter = conn.getQualityCounters().getOutboundCount();
		ValnorelDatabase.getInstance().insertNetworkStatistic( network);
	}
}

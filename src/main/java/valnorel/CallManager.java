package valnorel;

import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CallLog;

import com.valnorel.android.common.ValnorelContentProvider;
import com.valnorel.android.phone.ValnorelApp;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The phone's call manager: tracks accounts and their calls, plus the engine-facing lookups by
 * call id, the video flags of each call and the ringer handling around GSM calls. Each added
 * account puts its ringing call in ringingCalls, its background call in backgroundCalls and its
 * current call in foregroundCalls. The lists are copy-on-write, so each add or remove copies the
 * backing array.
 */
public class CallManager
{
	/// List of all accounts
	private final List<AccountSession> accounts =
			new CopyOnWriteArrayList<AccountSession>();

	/// Ringing call of each account
	private final List<Call> ringingCalls =
			new CopyOnWriteArrayList<Call>();

	/// Background call of each account
	private final List<Call> backgroundCalls =
			new CopyOnWriteArrayList<Call>();

	/// Foreground call of each account
	private final List<Call> foregroundCalls =
			new CopyOnWriteArrayList<Call>();

	public LinkedBlockingQueue<Character> dtmfQueue =
			new LinkedBlockingQueue<Character>();

	private AccountSession defaultAccount = null;

	private AudioRouter audioRouter;

	/**
	 * Created when the class loads; the package-private constructor keeps other packages on this
	 * shared instance.
	 */
	static final CallManager instance =
			new CallManager();

	public final boolean canAcceptCall() 
	{
		// True unless a live foreground call and a live background call both exist.
		return !hasForegroundCall() || !hasBackgroundCall();
	}

	private synchronized void stopAccountThreads()
	{
		// Drop the setup thread and stop the registration thread of each account
		int count = accounts.size();
		for (int index = 0; index < count; ++index)
		{
			AccountConfig config = accounts.get(index).getConfig();
			// Accounts without media info are skipped.
			if (config != null)
			{
				config.clearSetupThread();
				config.stopRegistrationThread();
			}
		}
	}

	// Get call by certain state, or null if call doesn't exist
	private static Call findCallByState( List<Call> calls,
			CallState state)
	{
		int count = calls.size();
		for( int index = 0; index < count; index++)
		{
			Call call = calls.get( index);
			// The state is compared as is, with no isTerminated check, so terminated calls can
			// match.
			if( call.getState() == state )
			{
				return call;
			}
		}

		return null;
	}

	// Get first live call, else the first terminated call that is not idle
	private static Call findActiveCall( List<Call> calls)
	{
		// Prefers the first live call. Failing that, it falls back to the first terminated call
		// that is not IDLE. If every call is IDLE, or the list is empty, it returns null.
		Call terminatedCall = null;

		int count = calls.size();
		for( int index = 0; index < count; index++)
		{
			Call call = calls.get( index);
			if( !call.isTerminated() )
			{
				return call;
			}
			else if( call.getState() != CallState.IDLE )
			{
				// Only the first such call is kept; later terminated calls never replace it.
				if( terminatedCall == null )
					terminatedCall = call;
			}
		}

		return terminatedCall;
	}

	// Get first call that is not terminated
	private static Call findLiveCall(List<Call> calls)
	{
		int count = calls.size();
		for (int index = 0; index < count; ++index)
		{
			Call call = calls.get( index);

			if ( !call.isTerminated() )
			{
				return call;
			}
		}

		return null;
	}

	private void transferToBackgroundCall(Connection conn)
			throws CallException
	{
		AccountSession phone = null;
		// getBackgroundCallFallback cannot return null here, because a live background call
		// exists.
		if( hasBackgroundCall() )
		{
			phone = getBackgroundCallFallback().getAccount();
		}

		// With no live background call the connection is left as it is.
		if (phone != null)
		{
			// The transfer goes through the background call's account, whatever account conn
			// belongs to.
			phone.attendedTransfer(conn);
		}
	}

	public static void updateAccount(Call call)
	{
		call.getAccount().update();
	}

	public final AccountSession getDefaultAccount()
	{
		return defaultAccount;
	}

	/**
	 * Callers must make sure a foreground call exists, because its account is read without a null
	 * check.
	 */
	public final AccountSession getForegroundAccount()
	{
		return getForegroundCall().getAccount();
	}

	public final AudioRouter getAudioRouter()
	{
		return audioRouter;
	}

	/**
	 * Counts live calls only and has no default-account fallback, so getForegroundCall can return
	 * a call while this is false.
	 */
	public final synchronized boolean hasForegroundCall()
	{
		return findLiveCall( foregroundCalls) != null;
	}

	public final synchronized boolean hasBackgroundCall()
	{
		return findLiveCall( backgroundCalls) != null;
	}

	public final synchronized boolean hasRingingCall()
	{
		return findLiveCall( ringingCalls) != null;
	}

	/**
	 * May return a terminated, non-idle call, or the default account's current call in any state;
	 * null when neither exists. Check hasForegroundCall when a live call is needed.
	 */
	public final synchronized Call getForegroundCall()
	{
		Call call = findActiveCall( foregroundCalls);
		if( call == null )
		{
			// Falls back to the default account's current call, the same call addAccount placed in
			// foregroundCalls.
			if( defaultAccount != null )
			{
				call = defaultAccount.getCurrentCall();
			}
		}

		return call;
	}

	public final synchronized Call getBackgroundCall()
	{
		Call call = findActiveCall( backgroundCalls);
		if( call == null )
		{
			if( defaultAccount != null )
			{
				// The fallback mirrors backgroundCalls, which holds each account's background call.
				call = defaultAccount.getBackgroundCall();
			}
		}

		return call;
	}

	public final synchronized Call getRingingCall()
	{
		Call call = findActiveCall( ringingCalls);
		if( call == null )
		{
			if( defaultAccount != null )
			{
				// The fallback mirrors ringingCalls, which holds each account's ringing call.
				call = defaultAccount.getRingingCall();
			}
		}

		return call;
	}

	/**
	 * No call at all reads as IDLE.
	 */
	public final CallState getForegroundState()
	{
		Call call = getForegroundCall();
		return call != null ? call.getState() : CallState.IDLE;
	}

	/**
	 * Searches the listed calls only, without the default-account fallback of getForegroundCall.
	 */
	public final synchronized boolean hasDisconnectedForeground()
	{
		return findCallByState( foregroundCalls,
				CallState.DISCONNECTED) != null;
	}

	public final synchronized boolean hasDisconnectedBackground()
	{
		return findCallByState( backgroundCalls,
				CallState.DISCONNECTED) != null;
	}

	public final synchronized PhoneState getPhoneState()
	{
		PhoneState state = PhoneState.IDLE;

		int acctCount = accounts.size();
		// RINGING on any account wins whatever the order. OFFHOOK is taken only while the result
		// is still IDLE. For accounts OFFHOOK then RINGING, the result is RINGING.
		for( int acctIndex = 0; acctIndex < acctCount; acctIndex++)
		{
			AccountSession account =
					accounts.get( acctIndex);
			if( account.getState() == PhoneState.RINGING )
			{
				state = PhoneState.RINGING;
			}
			else if( account.getState()
					== PhoneState.OFFHOOK &&
					state == PhoneState.IDLE )
			{
				state = PhoneState.OFFHOOK;
			}
		}

		return state;
	}

	public final void hangUpActiveConnection()
			throws CallException
	{
		// Needs a background call: with none listed and no default account the fallback is null.
		// The oldest connection is handed to transferToBackgroundCall.
		Connection conn = getBackgroundCallFallback().getOldestConnection();	
		transferToBackgroundCall( conn);
	}

	public final boolean isBackgroundHolding()
	{
		// Same precondition as hangUpActiveConnection; the state read may belong to a terminated
		// call.
		return getBackgroundCallFallback().getState()
				.equals( CallState.HOLDING);
	}

	public void setDefaultAccount( AccountSession account)
	{
		defaultAccount = account;
	}

	public final void sendDigits( String digits)
	{
		// Digits go out one at a time in string order; an empty string sends nothing.
		for( char digit : digits.toCharArray())
		{
			sendDtmf( digit);
		}
	}

	public final void sendDtmf( char dtmf)
	{
		// Needs a foreground call; getForegroundCall returns null when there is none and no
		// default account.
		getForegroundCall().getAccount().sendDtmf( dtmf);
	}

	public final Connection placeCall( AccountSession account,
			String number)
			throws CallException
	{
		Connection connection;
		// This check runs before any existing call is touched, so a null account leaves the
		// current calls as they are.
		if( account == null )
		{
			throw new CallException( "No account registered" );
		}

		if( hasForegroundCall() )
		{
			AccountSession phone =
					getForegroundCall().getAccount();
			if( phone == null )
			{
				throw new CallException( "No active phone available" );
			}

			// When the foreground belongs to another account, a live background call on that
			// account causes the whole foreground call to be released. Otherwise the oldest
			// connection is put on hold. On the same account it is always held.
			boolean hadActiveBackground = phone.getBackgroundCall().isTerminated() == false;
			Call call = phone.getCurrentCall();
			Connection conn = call.getOldestConnection();
			if( phone != account )
			{
				if( hadActiveBackground )
					getForegroundCall().releaseCall();
				else
					holdConnection( conn);
			}
			else
			{
				holdConnection( conn);
			}
		}

		// The new call is created only after the foreground call has been released or held.
		connection = account.createCall( number);

		return connection;
	}

	public final void holdConnection(Connection connection)
			throws CallException
	{
		AccountSession account = null;
		if( hasForegroundCall() )
		{
			// The hold is issued through the foreground call's account, not through the
			// connection's own account.
			account = getForegroundCall().getAccount();
		}

		// Puts the connection on hold and does not end it. Nothing happens when there is no live
		// foreground call.
		if (account != null)
		{
			// Put the call on hold
			account.hold( connection);
		}
	}

	public final synchronized boolean addAccount( AccountSession account)
	{
		if( account != null &&
				! accounts.contains( account) )
		{
			// The first account added becomes the default. Null and duplicate accounts return
			// false and change nothing.
			if( accounts.isEmpty() )
			{
				defaultAccount = account;
			}
			accounts.add( account);
			// removeAccount removes these entries by calling the same getters again, so each must
			// keep returning the object added here.
			ringingCalls.add( account.getRingingCall());
			backgroundCalls.add( account.getBackgroundCall());
			foregroundCalls.add( account.getCurrentCall());

			return true;
		}

		return false;
	}

	public final synchronized void removeAccount( AccountSession account)
	{
		if( account != null &&
				accounts.contains( account) )
		{
			// The account leaves the list before the default is reassigned, so accounts.get(0)
			// below is always a remaining account.
			accounts.remove( account);
			ringingCalls.remove( account.getRingingCall());
			backgroundCalls.remove( account.getBackgroundCall());
			foregroundCalls.remove( account.getCurrentCall());

			// The default passes to the first remaining account, or becomes null once none are
			// left.
			if( account == this.defaultAccount )
			{
				if( accounts.isEmpty() )
				{
					defaultAccount = null;
				}
				else
				{
					defaultAccount = accounts.get( 0);
				}
			}
		}
	}

	public final synchronized void resetAccounts()
	{
		int count = accounts.size();
		for( int index = 0; index < count; index++)
		{
			AccountSession account = accounts.get( index);
			// Accounts stay listed after release. Only clear removes them.
			account.release();
		}
	}

	public final synchronized void clear()
	{
		// The account threads must be stopped before the account list is emptied, or no session
		// would be left to stop.
		stopAccountThreads();
		accounts.clear();
		foregroundCalls.clear();
		backgroundCalls.clear();
		ringingCalls.clear();
		defaultAccount = null;
	}

	/**
	 * Same lookup as getBackgroundCall: listed calls first, then the default account's background
	 * call.
	 */
	public final synchronized Call getBackgroundCallFallback()
	{
		Call call = findActiveCall( backgroundCalls);
		if( call == null )
		{
			call = defaultAccount == null ?
					null :
					defaultAccount.getBackgroundCall();
		}
		return call;
	}

	public final synchronized List<AccountSession> getAccounts()
	{
		// This is a read-only view, not a copy. Later addAccount and removeAccount calls show
		// through it.
		List<AccountSession> list = Collections.unmodifiableList( accounts);
		return list;
	}

	public final void transferConnection( Connection conn)
			throws CallException
	{
		Connection foregroundConnection = null;
		AccountSession account = null;
		if( hasForegroundCall() )
		{
			Call call = getForegroundCall();
			account = call.getAccount();
			foregroundConnection = call.getOldestConnection();
		}
		
		// Without a live foreground call, no transfer happens.
		if (account != null)
		{
			account.transfer( foregroundConnection, conn);
		}
	}

	public final void switchCall(Call call)
			throws CallException
	{
		// Check if there is a foreground call
		if( hasForegroundCall() )
		{
			AccountSession fgAccount = getForegroundCall().getAccount();

			// A null call leaves the foreground call untouched.
			if (call != null)
			{
				// On the same account only the foreground call is released; the given call is left
				// as it is.
				if( fgAccount == call.getAccount() )
				{
					getForegroundCall().releaseCall();
				}
				else
				{
					// For a call on another account, its oldest connection goes on to
					// transferToBackgroundCall, which transfers it to the background call's account.
					getForegroundCall().releaseCall();
					Connection conn = call.getOldestConnection();
					transferToBackgroundCall( conn);
				}
			}
		}
	}

	public final void acceptIncomingCall( Call call)
			throws CallException
	{
		// call must not be null: its account is read before any check.
		AccountSession account = call.getAccount();

		if( hasForegroundCall() )
		{
			AccountSession phone = getForegroundCall().getAccount();

			boolean active = phone.getBackgroundCall().isTerminated() == false;

			boolean singlePhone = account == phone;

			// Get connection
			Connection conn = phone.getCurrentCall().getOldestConnection();

			// Same account with a live background call: the foreground call is released, then the
			// connection is held by the check below. Same account without a live background call:
			// only the hold happens. Other account: the connection is held when the background
			// call is not live, and the foreground call is released when it is.
			if( singlePhone && active )
			{
				getForegroundCall().releaseCall();
			}
			else if( !singlePhone && !active )
			{
				holdConnection( conn);
			}
			else if( !singlePhone )
			{
				getForegroundCall().releaseCall();
			}

			if( singlePhone )
			{
				holdConnection( conn);
			}
		}

		// Runs in every case, after any release or hold of the current foreground call.
		account.start();
	}

	public final synchronized boolean hasAccountUserId(int userId)
	{
		final int count = accounts.size();
		for (int index = 0; index < count; ++index)
		{
			// Unlike stopAccountThreads, a null config is not skipped here, so every listed
			// account needs one.
			AccountConfig config = accounts.get( index).getConfig();

			if (config.getUserId() == userId)
			{
				return true;
			}
		}

		return false;
	}

	public final synchronized Call findCallByCallId( int callId)
	{
		Call call;

		// Search foreground calls
		int count = foregroundCalls.size();
		for (int index = 0; index < count; ++index)
		{
			call = foregroundCalls.get(index);
			// Calls with no connections are skipped. Foreground calls are searched before
			// background calls, and background calls before ringing calls, so the first match
			// wins.
			if( !call.hasConnections() )
				continue;

			if (call.hasCallId(callId))
			{
				// Found call
				return call;
			}
		}

		// Search background calls
		count = backgroundCalls.size();
		for (int index = 0; index < count; ++index)
		{
			call = backgroundCalls.get(index);
			if( !call.hasConnections() )
				continue;

			if (call.hasCallId(callId))
			{
				// Found call
				return call;
			}
		}

		// Search ringing calls
		count = ringingCalls.size();
		for (int index = 0; index < count; ++index)
		{
			call = ringingCalls.get(index);
			if( !call.hasConnections() )
				continue;

			if (call.hasCallId(callId))
			{
				// Found call
				return call;
			}
		}

		// If reaches here, means call does not exist.
		return null;
	}

	public final AccountSession getAccountByCallId(int callId)
	{
		AccountSession account = null;

		// Search  calls.
		Call call = findCallByCallId( callId);
		if (call != null)
		{
			account = call.getAccount();
		}

		return account;
	}

	public final synchronized AccountSession getAccountByUserId(int userId)
	{
		AccountSession account = null;

		// Search all accounts for the selected user id
		int count = accounts.size();
		for (int index = 0; index < count; ++index)
		{
			AccountSession acct = accounts.get(index);
			AccountConfig config = acct.getConfig();
			// If two accounts share a user id, the first in the list wins.
			if (config.getUserId() == userId)
			{
				// Found account
				account = acct;
				break;
			}
		}

		return account;
	}

	public final synchronized AccountConfig getConfigByUserId(int userId)
	{
		AccountConfig found = null;

		// Search all accounts for the selected user id
		int count = accounts.size();
		for (int index = 0; index < count; ++index)
		{
			AccountSession acct = accounts.get(index);
			AccountConfig config = acct.getConfig();
			if (config.getUserId() == userId)
			{
				// Found account
				found = config;
				break;
			}
		}

		return found;
	}

	public final synchronized AccountConfig getAccountConfig(int accountId)
	{
		AccountConfig found = null;
		int count = accounts.size();
		for (int index = 0; index < count; ++index)
		{
			AccountSession acct = accounts.get(index);
			AccountConfig config = acct.getConfig();
			// Matches the account id of the configuration, not the position in the list.
			if (config.getAccountId() == accountId)
			{
				// Found account
				found = config;
				break;
			}
		}

		return found;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("########### Dump CallManager ############");

		// Each getter takes the lock on its own, so the dump is not one consistent snapshot.
		sb.append("\nCallManager state = " + this.getPhoneState() );

		// Show foreground call
		Call foregroundCall = getForegroundCall();
		if (foregroundCall != null)
		{
			sb.append("\n   - Foreground: " + getForegroundState() );
			sb.append(" from " + foregroundCall.getAccount() );
			// When the call has no connections, the lookup uses id -1.
			sb.append("\n     Conn: " + foregroundCall.getConnectionByCallId(foregroundCall.getCallId()));
		}

		// Show background call
		Call backgroundCall = getBackgroundCall();
		if (backgroundCall != null)
		{
			sb.append("\n   - Background: " + backgroundCall.getState());
			sb.append(" from " + backgroundCall.getAccount());
			sb.append("\n     Conn: " + backgroundCall.getConnectionByCallId(backgroundCall.getCallId()));
		}

		// Show ringing call
		Call ringingCall = getRingingCall();
		if (ringingCall != null)
		{
			sb.append("\n   - Ringing: " + ringingCall.getState());
			sb.append(" from " + ringingCall.getAccount());
		}

		// Show all accounts and their calls
		List<AccountSession> accounts = this.getAccounts();
		for (AccountSession account : accounts)
		{
			if (account != null)
			{
				sb.append("\n Phone: " + account + ", state = " + account.getState() );

				Call current = account.getCurrentCall();
				sb.append("\n   - Foreground: " + current);
				Call active = account.getBackgroundCall();
				sb.append(" Background: " + active);
				Call ringing = account.getRingingCall();
				sb.append(" Ringing: " + ringing);
			}
		}

		sb.append("\n########## End Dump CallManager ##########");

		return sb.toString();
	}

	/// Video state of each call id: true while the call sends video
	public final Map<Integer, Boolean> videoCalls = new ConcurrentHashMap<Integer, Boolean>();

	private boolean ringerSuppressed = false;

	private boolean inCallShowing = false;

	CallManager()
	{
	}

	public static CallManager getInstance()
	{
		return instance;
	}

	/** The calls of an account configuration, owned by the application's call controller. */
	public final AccountSession createAccountSession( AccountConfig config)
	{
		// Each call builds a new session that is not yet listed; addAccount must be called for it
		// to be tracked.
		return new CallEngine( config, ValnorelApp.getInstance().callController);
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
	public final SipConnection getActiveConnection()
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
		// The cast assumes every connection in these calls is a SipConnection.
		return call == null ? null : (SipConnection) call.getActiveConnection();
	}

	/** The connection with the given engine call id, or null. */
	public final SipConnection getConnection( int callId)
	{
		Call call = findCallByCallId( callId);
		return call == null ? null : (SipConnection) call.getConnectionByCallId( callId);
	}

	public final boolean hasHeldCall()
	{
		// Each side counts only while live; a terminated call in HOLDING state is ignored.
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
		CallAudio audio = ValnorelApp.getInstance().callController.callAudio;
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
		// Ringing and background calls are searched too, so the end of an unanswered ring is found
		// here.
		Call call = findCallByCallId( callId);
		// Ids with no listed call are ignored: no log row, no state change and the audio is left
		// as it is.
		if( call == null )
		{
			return;
		}
		Connection conn = call.getConnectionByCallId( callId);
		CallState state = conn.getState();
		CallEndReason endReason;
		// The state is read before setDisconnected runs, so it reflects the call when the end
		// arrived.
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
		// Call audio stops only once no account reports RINGING or OFFHOOK.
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
		ContactInfo contact = conn.getContact();
		ContentValues row = new ContentValues();
		// The NUMBER column gets the contact's name for incoming calls and the number for outgoing
		// ones.
		row.put( CallLog.Calls.NUMBER, conn.incoming ? contact.name : contact.number);
		row.put( CallLog.Calls.DATE, conn.getConnectTime());
		// Milliseconds to whole seconds, truncated: 65999 ms is logged as 65.
		row.put( CallLog.Calls.DURATION, conn.getDuration() / 1000);
		// An incoming call counts as answered only if it had media; without it the row is MISSED.
		row.put( CallLog.Calls.TYPE, !conn.incoming ? CallLog.Calls.OUTGOING_TYPE
				: conn.hasMedia() ? CallLog.Calls.INCOMING_TYPE : CallLog.Calls.MISSED_TYPE);
		Uri logged = app.getContentResolver().insert( CallLog.Calls.CONTENT_URI, row);
		if( logged == null )
		{
			// If the call log insert fails, no statistics are stored either, since they need the
			// row id.
			return;
		}
		StatsSnapshot audio = CallStats.forCall( conn, ChannelType.E_CHANNEL_AUDIO).getStatsSnapshot();
		long packets = audio.getPacketsReceived() + audio.getPacketsLost();
		// Loss is a percentage of all expected packets, e.g. 990 received and 10 lost give 1.0;
		// zero packets give 0 rather than a division by zero.
		float loss = packets == 0 ? 0 : 100f * audio.getPacketsLost() / packets;
		// The last path segment of the inserted row's URI is its row id, which links the
		// statistics to the call log row.
		long id = Long.parseLong( logged.getLastPathSegment());
		ContentValues stats = new ContentValues();
		stats.put( "native_dialer_id", id);
		stats.put( "account_id", conn.getSession().getConfig().getAccount().getAccountId());
		// Every occurrence of CODEC_ is removed, not only a leading one.
		stats.put( "codec", conn.codec == null ? null : conn.codec.name().replace( "CODEC_", ""));
		// Quality runs from 5.0 down to 0.0 in steps of 0.1: 50 minus half the loss, rounded, then
		// divided by 10. At 3% loss, 48.5 rounds to 49, giving 4.9.
		stats.put( "quality", Math.round( 50 - loss / 2) / 10f);
		app.getContentResolver().insert( Uri.withAppendedPath( ValnorelContentProvider.CONTENT_URI, "call_statistics"), stats);
		NetworkStatistic network = new NetworkStatistic();
		network.nativeDialerId = id;
		NetworkInfo info = ((ConnectivityManager) app.getSystemService( ValnorelApp.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the type is stored as null.
		network.networkType = info == null ? null : info.getTypeName();
		// The same percentage that fed the quality score.
		network.packetLoss = loss;
		network.jitter = conn.getQualityCounters().getOutboundCount();
		ValnorelDatabase.getInstance().insertNetworkStatistic( network);
	}
}

package valnorel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helpers of the phone: placing, answering, rejecting, holding and transferring calls,
 * the call intents, mute, speaker and recording, plus the small app-wide helpers the screens
 * share (exception log, analytics events, rating flag, request codes).
 */
public final class PhoneUtils
{
	private static final String LOG_TAG = "PhoneUtils";

	/// Action the main tab screen answers by showing the dialer
	private static final String ACTION_DIALER_TAB = "com.valnorel.android.noinapp.app.action.DIALER_TAB";

	/**
	 * volatile, so a change is seen by every thread without taking a lock.
	 */
	private static volatile boolean monitoringEnabled = false;

	/**
	 * Starts at 0, so the first code handed out is 1. Codes stay distinct across threads until the
	 * counter wraps past Integer.MAX_VALUE to negative values.
	 */
	private static final AtomicInteger requestCodes = new AtomicInteger(0);

	private PhoneUtils()
	{
	}

	// ----- calls

	/** Places a call; 0 when the call was created, 1 when the call state forbids it. */
	public static int placeCall( AccountSession account, String number)
			throws CertServerException
	{
		// Only CallException becomes 1; a CertServerException from the manager reaches the caller.
		try
		{
			CallManager.getInstance().placeCall( account, number);
			return 0;
		}
		catch( CallException e)
		{
			logException( LOG_TAG, e);
			return 1;
		}
	}

	/** Holds or releases the other calls as needed, then accepts the ringing call. */
	public static void answerCall( Call ringing)
			throws CertServerException
	{
		try
		{
			CallManager.getInstance().acceptIncomingCall( ringing);
		}
		catch( CallException e)
		{
			logException( LOG_TAG, e);
			return;
		}
		// Reached only when the manager accepted the call. On CallException the owner is never
		// asked to accept.
		ringing.getOwner().acceptCall( ringing);
	}

	/** Both lines are busy: the foreground call is ended before the ringing call is accepted. */
	public static void answerWhileBusy( CallManager callManager, Call ringing)
			throws CertServerException
	{
		try
		{
			// A failed release is only logged; the ringing call is answered anyway.
			callManager.getForegroundCall().releaseCall();
		}
		catch( CallException e)
		{
			logException( LOG_TAG, e);
		}
		answerCall( ringing);
	}

	public static void rejectCall( Call ringing)
			throws CertServerException
	{
		// Rejection goes through the call's account; the Call object itself is not passed on.
		ringing.getAccount().reject();
	}

	/** Puts the connection on hold. */
	public static void holdCall( Connection connection)
			throws CallException
	{
		CallManager.getInstance().holdConnection( connection);
	}

	/** Resumes the held call of the current account. */
	public static void unholdCall()
			throws CallException
	{
		CallManager callManager = CallManager.getInstance();
		// The held call may sit in either slot, and the foreground slot is checked first.
		Call held = callManager.getForegroundState() == CallState.HOLDING
				? callManager.getForegroundCall()
				: callManager.getBackgroundCall();
		// Also thrown when the chosen slot is empty or its call is not holding.
		if( held == null || held.getState() != CallState.HOLDING )
		{
			throw new CallException( "No held call" );
		}
		try
		{
			VoipContext.getInstance().unhold( held.getCallId());
		}
		catch( CertServerException e)
		{
			// Engine failures are rethrown as CallException, and only the message text of the
			// cause is kept.
			throw new CallException( "Resume failed: " + e.getMessage());
		}
	}

	/** Attended transfer: the foreground call is joined to the given call. */
	public static void transferCall( Call target)
	{
		try
		{
			// Only the oldest connection of the target call is transferred.
			CallManager.getInstance().transferConnection( target.getOldestConnection());
		}
		catch( CallException e)
		{
			logException( LOG_TAG, e);
		}
	}

	/** Blind transfer of the foreground call to a number. */
	public static void transferTo( String number)
	{
		CallManager callManager = CallManager.getInstance();
		if( !callManager.hasForegroundCall() )
		{
			return;
		}
		Call call = callManager.getForegroundCall();
		try
		{
			VoipContext.getInstance().transfer( call.getCallId(), number);
			// The state is set only after the engine accepted the request; a CertServerException
			// leaves it unchanged.
			call.setState( CallState.TRANSFERRING);
		}
		catch( CertServerException e)
		{
			logException( LOG_TAG, e);
		}
	}

	/** The engine refused the transfer: the in-call screen is told. */
	public static void reportTransferFailure()
	{
		// Delivered through the engine callback like an engine event, with no payload.
		VoipContext.getInstance().getCallback().onEvent( 111, null);
	}

	/**
	 * A call can be placed when an account is there and the network is up; otherwise, if asked,
	 * the user is told why not.
	 */
	public static boolean canPlaceCall( boolean showMessage)
	{
		ValnorelApp app = ValnorelApp.getInstance();
		// 0 means there is no message. When both problems apply, no account takes precedence over
		// no network.
		int message = 0;
		if( CallManager.getInstance().getDefaultAccount() == null )
		{
			message = R.string.no_account_registered;
		}
		else if( !isNetworkConnected( app) )
		{
			message = R.string.no_network_connection;
		}
		if( message != 0 && showMessage )
		{
			Toast.makeText( app, message, Toast.LENGTH_SHORT).show();
		}
		return message == 0;
	}

	private static boolean isNetworkConnected( Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** A number that can be dialed: not empty and not one of the withheld-number markers. */
	public static boolean isDialable( String number)
	{
		// Only these exact strings are rejected; for example, "-4" or " -1" still counts as
		// dialable.
		return !TextUtils.isEmpty( number) && !number.equals( "-1") && !number.equals( "-2")
				&& !number.equals( "-3");
	}

	/** The intent the in-call screen places a call from. */
	public static Intent createCallIntent( String number)
	{
		// fromParts encodes the number, so characters such as # do not end the URI early.
		Intent intent = new Intent( Intent.ACTION_CALL, Uri.fromParts( "tel", number, null));
		intent.setClass( ValnorelApp.getInstance(), InCallScreen.class);
		// The number is also carried as the standard phone-number extra.
		intent.putExtra( "android.intent.extra.PHONE_NUMBER", number);
		return intent;
	}

	/** Opens the main screen on its dialer tab. */
	public static Intent createDialerIntent()
	{
		Intent intent = new Intent( ACTION_DIALER_TAB);
		intent.setClass( ValnorelApp.getInstance(), AppConfig.tabActivityClass);
		// NEW_TASK lets a non-activity context start the screen; CLEAR_TOP removes screens above
		// an existing instance.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/** The screen shown after a call: the dialer again, where the call's extras can be read. */
	public static Intent getPostCallIntent()
	{
		return createDialerIntent();
	}

	/** Runs what waited for the in-call screen: the DTMF digits queued before the call was up. */
	public static void processPending()
	{
		CallManager callManager = CallManager.getInstance();
		Character digit;
		// Stops as soon as there is no foreground call, and the remaining digits stay queued.
		while( callManager.hasForegroundCall() && (digit = callManager.dtmfQueue.poll()) != null )
		{
			callManager.sendDtmf( digit.charValue());
		}
	}

	public static boolean isCallOngoing( ValnorelApp app)
	{
		return app.telephony.getPhoneState() != PhoneState.IDLE;
	}

	/** The screen stays on for a video call of the account. */
	public static boolean shouldKeepScreenOn( AccountSession account)
	{
		Call call = account.getCurrentCall();
		// A call id never marked as video gives null, which counts as not video.
		Boolean video = CallManager.getInstance().videoCalls.get( call.getCallId());
		return video != null && video.booleanValue();
	}

	public static void stopRingtone( ValnorelApp app)
	{
		RingerController ringer = app.ringer;
		// A null ringer or one that is not ringing is left alone.
		if( ringer != null && ringer.isRinging() )
		{
			ringer.silence();
		}
	}

	// ----- audio

	public static boolean isMuted()
	{
		AccountSession account = CallManager.getInstance().getCurrentAccount();
		return account != null && account.isMuted();
	}

	public static void setMute( boolean mute)
	{
		AccountSession account = CallManager.getInstance().getCurrentAccount();
		try
		{
			if( mute )
			{
				account.mute();
			}
			else
			{
				account.unmute();
			}
		}
		catch( CallException e)
		{
			logException( LOG_TAG, e);
		}
	}

	public static boolean isSpeakerOn( Context context)
	{
		return ValnorelApp.getInstance().callController.callAudio.isSpeakerOn();
	}

	public static void setSpeaker( Context context, boolean on)
	{
		ValnorelApp.getInstance().callController.callAudio.setSpeakerOn( on);
	}

	public static boolean isRecording()
	{
		return VoipContext.getInstance().isRecording();
	}

	public static void setRecording( boolean record)
	{
		if( record )
		{
			VoipContext.getInstance().startRecording();
		}
		else
		{
			VoipContext.getInstance().stopRecording();
		}
	}

	// ----- state of the phone layer

	/** The phone layer is up once the application created its call controller. */
	public static boolean isInitialized()
	{
		ValnorelApp app = ValnorelApp.getInstance();
		// A missing application instance also counts as not initialized.
		return app != null && app.callController != null;
	}

	/** Whether GSM calls are watched (ringer, hold of the VoIP call). */
	public static void setMonitoringEnabled( boolean enabled)
	{
		monitoringEnabled = enabled;
	}

	public static boolean isMonitoringEnabled()
	{
		return monitoringEnabled;
	}

	public static boolean isTelephonyAvailable()
	{
		TelephonyManager telephony = (TelephonyManager) ValnorelApp.getInstance()
				.getSystemService( Context.TELEPHONY_SERVICE);
		// A missing telephony service or a device with no phone radio counts as unavailable.
		return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	// ----- app-wide helpers

	public static void logException( String tag, Throwable e)
	{
		// String.valueOf turns a null message into the text "null" instead of failing.
		DebugLogger.error( tag, String.valueOf( e.getMessage()), e);
	}

	public static void trackEvent( String category, String action, String label)
	{
		// Events are only written to the log.
		DebugLogger.info( "Analytics", "event " + category + " / " + action + " / " + label);
	}

	public static void trackTiming( String category, long millis, String name, String label)
	{
		DebugLogger.info( "Analytics", "timing " + category + " / " + name + " / " + label + " = " + millis + " ms");
	}

	/** Records that the user rated the app, so the rating prompt is not shown again. */
	public static void markRated()
	{
		SharedPreferences.Editor editor = ValnorelApp.getInstance().getSharedPreferences( "apprater",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean( "alreadyrated", true);
		// commit writes synchronously before returning.
		editor.commit();
	}

	/** Redraws what depends on purchases: the widgets of the accounts. */
	public static void refresh()
	{
		WidgetUtils.updateAllWidgets( ValnorelApp.getInstance());
	}

	/** A request code no other pending intent of the app uses. */
	public static int nextRequestCode()
	{
		return requestCodes.incrementAndGet();
	}
}

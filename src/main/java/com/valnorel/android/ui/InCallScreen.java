/*
 * Runs the in-call screen: it builds the call views, the dialpad and a message handler, registers
 * ten listener entries with a shared registry, and resolves the launching intent, which may place
 * a call or start a transfer. Button clicks, keys and the back key lead to answer, reject,
 * hang-up, mute, speaker, hold, record, conference, transfer and video actions. Static methods
 * that take the screen as a parameter let the handler and helper threads reach its private state,
 * such as the video flags, the audio quality counters and the dialogs. When a connection ends,
 * onCallEnded collects audio quality results, dismisses the call's dialogs, and either calls
 * endCall at once or schedules a delayed safety-finish message. endCall may launch a post-call
 * screen and then resets the per-call state.
 */
package com.valnorel.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valnorel.android.common.model.AudioQualityDataParcel;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

import valnorel.CallManager;
import valnorel.SipConnection;
import valnorel.ForegroundTracker;
import valnorel.RingerController;
import valnorel.CallCategories;
import valnorel.PhoneUtils;
import valnorel.DialpadController;
import valnorel.InCallStateHolder;
import valnorel.HoldRunnable;
import valnorel.TransferDismissListener;
import valnorel.ErrorOkListener;
import valnorel.ErrorCancelListener;
import valnorel.StartupStatus;
import valnorel.ListenerRegistry;
import valnorel.HandlerEntry;
import valnorel.ScreenState;
import valnorel.ServiceException;
import valnorel.ViewUtils;
import valnorel.CallMode;
import valnorel.CallErrorToast;
import valnorel.SecurityLabels;
import valnorel.AcceptVideoClickListener;
import valnorel.VideoRequestDeclineListener;
import valnorel.ScreenTimeoutThread;
import valnorel.HoldThread;
import valnorel.InCallHandler;
import valnorel.VideoSetupThread;
import valnorel.StatisticsDialog;
import valnorel.ErrorDialogCreator;
import valnorel.DialogCreatorHolder;
import valnorel.TouchLock;
import valnorel.CallTransferDialog;
import valnorel.BaseActivity;
import valnorel.DebugLogger;
import valnorel.ToastUtils;
import valnorel.VideoController;
import valnorel.CounterHolder;
import valnorel.CallStats;
import valnorel.StatsSnapshot;
import valnorel.CallRequest;
import valnorel.ChannelType;
import valnorel.SecurityType;
import valnorel.Call;
import valnorel.CallState;
import valnorel.CallException;
import valnorel.Connection;
import valnorel.CallEndReason;
import valnorel.AccountSession;
import valnorel.PhoneState;
import valnorel.CertServerException;
import valnorel.CallHangup;
import valnorel.AppConfig;

public class InCallScreen extends BaseActivity {

    /**
     * setScreenState(UNDEFINED) installs an intent with this action, and resolveIntent accepts it
     * as SUCCESS without doing anything, so re-resolving the current intent has no effect.
     */
    public static final String ACTION_UNDEFINED = "com.android.phone.InCallScreen.UNDEFINED";

    private static final String TAG = "InCallScreen";
    private HandlerEntry mediaStatsListener;
    private HandlerEntry conferenceListener;
    private ViewGroup inCallPanel;
    private Handler handler;
    /**
     * Guards the registration block in onCreate. It is set once the ten entries are registered and
     * cleared after onDestroy unregisters them.
     */
    private boolean listenersRegistered = false;
    private HandlerEntry callEndedListener;
    private CallCard callCard;
    private HandlerEntry callStateListener;
    /**
     * Set only in onDestroy and exposed through isDestroyed(ic), so code holding a reference can
     * check whether the screen is gone.
     */
    private boolean destroyed = false;
    private DialpadController dialpad;
    private HandlerEntry errorListener;
    private DTMFTwelveKeyDialerView dialerView;
    private AlertDialog errorDialog;
    /**
     * The four loss and jitter fields are filled by onCallEnded from the connection's quality
     * counters when the call is judged bad. endCall copies them into the post-call intent and then
     * resets all four to 0.
     */
    private int jitterIn = 0;
    private int jitterOut = 0;
    private HandlerEntry lossStatsListener;
    /**
     * Once true, this flag stays set across ended connections because onCallEnded only
     * re-evaluates it while it is false. endCall clears it.
     */
    private boolean missingAudio = false;
    /**
     * Set in the same sticky way as missingAudio, but from the quality counter thresholds in
     * onCallEnded. endCall clears it.
     */
    private boolean badAudio = false;
    /**
     * Read from the intent extra in resolveIntent. It is consumed once, when the foreground call
     * first reaches ACTIVE while the screen is resumed.
     */
    private boolean alwaysOfferVideo = false;
    /**
     * Set in onCallStateChanged when the foreground call is ACTIVE and cleared by endCall.
     */
    private boolean activeCallSeen = false;
    private InCallStateHolder inCallState;
    private TouchLock touchLock;
    private int packetLossIn = 0;
    private int packetLossOut = 0;
    private HandlerEntry securityListener;
    /**
     * True from the non-idle branch of onResume until onPause. While it is false, refreshCallUi
     * and onCallStateChanged do nothing.
     */
    private boolean resumed = false;
    private CallManager callManager;
    private HandlerEntry transferListener;
    private final ValnorelApp app = ValnorelApp.getInstance();
    private InCallVideoUi videoUi;
    private InCallTouchUi touchUi;
    private HandlerEntry videoStateListener;
    /**
     * Stored by onCallEnded before it may call endCall. endCall then skips the post-call screen
     * when this is INCOMING_MISSED or INCOMING_REJECTED.
     */
    private CallEndReason lastCallResult;
    /**
     * Created by onVideoUpgradeRequest and dismissed by onCallEnded if one exists.
     */
    private Dialog videoRequestDialog;
    /**
     * Holds the ZRTP and message dialog creators shared by showZrtpSas, showNegotiationError,
     * onSecurityChanged and onCallEnded.
     */
    private final DialogCreatorHolder dialogHolder = new DialogCreatorHolder();

    /**
     * setScreenState changes this field. updateLayout only forces the in-call panel visible in the
     * NORMAL and CALL_ENDED states.
     */
    private ScreenState screenState = ScreenState.UNDEFINED;

    /**
     * What: id of the delayed safety-finish message. Why: onCallEnded() sends it and onPause()
     * checks whether it is pending.
     */
    private static final int DELAY_SAFETY_FINISH_ACTIVITY = 10110;

    /**
     * Set by the reject button or markRejectPending. The next refreshCallUi in video mode hides
     * the video panel once and clears it. onPause also clears it.
     */
    private boolean rejectPending = false;

    //video call part
    private VideoController videoController;
    /**
     * Becomes true when enableVideoUi shows the video buttons and false when disableVideoUi hides
     * them. A click on the video frame flips between the two.
     */
    private boolean videoFullscreen = false;
    /**
     * True from showVideoUi until hideVideoPanel. It decides whether statistics use the video or
     * the audio channel and whether clicks restart the video timer.
     */
    private boolean videoMode = false;
    /**
     * True while timerThread holds a started ScreenTimeoutThread. stopVideoTimer only cancels when
     * this is set, so calling it twice does no harm.
     */
    private boolean timerRunning = false;

    private StatisticsDialog statisticsDialog;

    private HoldThread holdThread;

    private ViewGroup videoPanel;

    private HandlerEntry sasListener;

    /**
     * Written by markHoldStart and onHoldAction and read by the hold button handler. Being
     * volatile, a write made on a helper thread is visible to the UI thread. It keeps a second
     * HoldThread from starting while one is running.
     */
    private volatile boolean holdInProgress = false;
    /**
     * The result of the last resolveIntent. onResume turns a non-SUCCESS value into an error
     * dialog, then resets it to SUCCESS so the dialog appears only once.
     */
    private StartupStatus startupStatus;
    private ScreenTimeoutThread timerThread;
    /**
     * Holds the elapsed-realtime timestamp taken in startVideoMode. stopVideoMode reports the
     * difference as video duration and resets it to 0.
     */
    private long videoStartTime = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before the HandlerEntry objects below, since each entry is built
        // around it.
        handler = new InCallHandler(this);

        // Hardware acceleration and the video controller are set up only when video is supported.
        // Otherwise videoController stays null.
        if (AppConfig.isVideoSupported()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            videoController = VideoController.getInstance();
        }

        // Publishes this instance to the application object. onDestroy sets it back to null.
        app.setInCallScreenInstance(this);
        int windowFlags;
        // During an off-hook call the window also dismisses the keyguard. Otherwise it is only
        // shown over the lock screen. onPause clears the dismiss flag again through
        // setDismissKeyguard(false).
        if (app.getPhoneState() == PhoneState.OFFHOOK) {
            windowFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        } else {
            windowFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        getWindow().addFlags(windowFlags);

        // callManager and app.telephony refer to the same object. Later code uses both names.
        callManager = app.telephony;

        // Android requires window features to be requested before setContentView adds content, so
        // this call has to stay above the next one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.incall_screen);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        inCallPanel = (ViewGroup) findViewById(R.id.inCallPanel);

        videoPanel = (ViewGroup) findViewById(R.id.videoPanel);

        callCard = (CallCard) findViewById(R.id.callCard);

        // The video view keeps a back-reference to this screen, and the call card drives the video
        // view's timer.
        videoUi = (InCallVideoUi) findViewById(R.id.videoUi);
        videoUi.setInCallScreenInstance(this);
        callCard.setVideoScreenTimer(videoUi.getTimerVideo());

        touchUi = (InCallTouchUi) findViewById(R.id.inCallTouchUi);
        touchUi.setInCallScreenInstance(this);

        inCallState = new InCallStateHolder(this, callManager);

        // A missing dialer view is only logged. DialpadController still receives it, and
        // updateLayout checks for null before using it.
        dialerView = (DTMFTwelveKeyDialerView) findViewById(R.id.dtmf_dialer_id);
        if (dialerView == null)
            DebugLogger.error(TAG, "onCreate: couldn't find dialerView",
                    new IllegalStateException());

        dialpad = new DialpadController(this, dialerView);

        // Each entry pairs a distinct numeric code with the handler. onDestroy unregisters these
        // same objects, so they must not be replaced after registration.
        callStateListener = new HandlerEntry(102, handler);
        callEndedListener = new HandlerEntry(103, handler);
        videoStateListener = new HandlerEntry(106, handler);
        mediaStatsListener = new HandlerEntry(107, handler);
        securityListener = new HandlerEntry(109, handler);
        sasListener = new HandlerEntry(110, handler);
        transferListener = new HandlerEntry(111, handler);
        lossStatsListener = new HandlerEntry(108, handler);
        conferenceListener = new HandlerEntry(112, handler);
        errorListener = new HandlerEntry(113, handler);

        // Registration happens once per activity instance. The flag is cleared again in onDestroy.
        if (!listenersRegistered) {
            final ListenerRegistry registry = ListenerRegistry.getInstance();
            registry.register(callStateListener);
            registry.register(callEndedListener);
            registry.register(videoStateListener);
            registry.register(mediaStatsListener);
            registry.register(securityListener);
            registry.register(sasListener);

            registry.register(transferListener);
            registry.register(lossStatsListener);
            registry.register(conferenceListener);
            registry.register(errorListener);

            listenersRegistered = true;
        }

        // Only a fresh start resolves the intent. On recreation from saved state the status is
        // simply SUCCESS, so an ACTION_CALL intent does not place a second call.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();

            startupStatus = resolveIntent(intent);
            if (startupStatus != StartupStatus.SUCCESS) {
                DebugLogger.warn(TAG, "onCreate: status " + startupStatus
                        + " from internalResolveIntent()");
            }
        } else {
            startupStatus = StartupStatus.SUCCESS;
        }

        touchLock = new TouchLock(this);

        // The video panel starts hidden, and only showVideoUi makes it visible.
        videoPanel.setVisibility(View.GONE);
    }

    /**
     * Sets or clears the window flag that dismisses the keyguard.
     * @param enable boolean
     */
    public final void setDismissKeyguard(final boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * Resolves the new intent the same way as the startup intent.
     */
    @Override
    protected void onNewIntent(final Intent newIntent) {

        // Replacing the stored intent makes later getIntent() calls return the new one. Any error
        // status found here is shown by the next onResume.
        setIntent(newIntent);

        startupStatus = resolveIntent(newIntent);
        if (startupStatus != StartupStatus.SUCCESS)
            DebugLogger.warn(TAG, "onNewIntent: status " + startupStatus
                    + " from internalResolveIntent()");

    }

    /**
     * This is the method used to set screen state depending on various cases.
     *
     * @param state ScreenState
     */
    private void setScreenState(final ScreenState state) {

        screenState = state;

        // Every state makes the in-call panel visible. UNDEFINED also swaps the stored intent for
        // the no-op ACTION_UNDEFINED one.
        switch (screenState) {
        case UNDEFINED:
            setIntent(new Intent(ACTION_UNDEFINED));

            // ...and also show the main in-call panel.
            inCallPanel.setVisibility(View.VISIBLE);

            break;

        case NORMAL:
            inCallPanel.setVisibility(View.VISIBLE);
            break;

        case CALL_ENDED:
            inCallPanel.setVisibility(View.VISIBLE);
            break;
        }

        // updateLayout runs afterwards and may hide the panel again when the dialpad is open,
        // overriding the visibility set above.
        updateLayout();
        updateTouchUi();
    }

    /**
     * Parses the startup intent and places a call for ACTION_CALL, see <code>StartupStatus</code>.
     * @param intent Intent
     * @return StartupStatus
     */
    private StartupStatus resolveIntent(final Intent intent) {
        final String action;
        {
            // With no intent or no action there is nothing to resolve, and the startup counts as
            // successful.
            if (intent == null || intent.getAction() == null)
                return StartupStatus.SUCCESS;
            action = intent.getAction();
        }

        // This flag is read for every action. onCallStateChanged() uses it once, when the foreground
        // call becomes ACTIVE, and endCall() clears it.
        if (intent.hasExtra("always_offer_video")) {
            alwaysOfferVideo = intent.getBooleanExtra("always_offer_video", false);
        }

        final StartupStatus status;

        // ACTION_ANSWER does nothing here. Answering happens through the answer button or the call
        // key.
        if (action.equals(Intent.ACTION_ANSWER)) {
            status = StartupStatus.SUCCESS;
        } else if (action.equals(Intent.ACTION_CALL)) {
            // Clearing the pending flag before placing the call keeps onResume from also running
            // PhoneUtils.processPending for this start.
            app.clearPendingFlag();
            status = placeCall(intent);
            if (status == StartupStatus.SUCCESS) {
                // Turning the screen off is allowed only after a call was placed successfully.
                // onPause sets it back to false.
                app.setScreenOffAllowed(true);
            }
        } else if (action.equals(Intent.ACTION_MAIN)) {
            // The dialpad is opened or closed, without animation, only when the extra is present.
            // Without it the dialpad keeps its state.
            if (intent.hasExtra("com.android.phone.ShowDialpad")) {
                boolean showDialpad = intent.getBooleanExtra("com.android.phone.ShowDialpad",
                        false);
                if (showDialpad)
                    dialpad.openDialpad(false);
                else
                    dialpad.closeDialpad(false);
            }
            status = StartupStatus.SUCCESS;
        } else if (action.equals(ACTION_UNDEFINED)) {
            status = StartupStatus.SUCCESS;
        } else {
            // Unknown actions are logged but still report SUCCESS, so no error dialog follows.
            DebugLogger.warn(TAG, "internalResolveIntent: unexpected intent action: " + action);
            status = StartupStatus.SUCCESS;
        }

        return status;
    }

    /** Once no call is left, offers the post-call screen (unless the call was missed or
     *  rejected), resets the audio quality state and moves the task to the back.
     */
    private void endCall() {
        // The state is refreshed first so that isCallActive reads the current phone state.
        callManager.updateState();

        // While any call remains (the phone is not IDLE), nothing happens, and the screen stays
        // for the remaining call.
        if (!isCallActive()) {
            // A null lastCallResult also passes this test, so the post-call screen is offered
            // unless the end was a missed or rejected incoming call.
            if (lastCallResult != CallEndReason.INCOMING_MISSED
                    && lastCallResult != CallEndReason.INCOMING_REJECTED) {
                final Intent postCallIntent = PhoneUtils.getPostCallIntent();
                // Missing audio takes precedence: when it is set, the bad-audio counters are not
                // attached even if badAudio is also true.
                if (missingAudio) {
                    postCallIntent.putExtra("missing_audio", true);
                } else if (badAudio) {
                    final CounterHolder qValues = new CounterHolder();
                    qValues.setInboundCount(packetLossIn);
                    // Each counter goes back into the slot it was read from in onCallEnded():
                    // inbound from packetLossIn, outbound from jitterIn, dropped from
                    // packetLossOut and retry from jitterOut.
                    qValues.setOutboundCount(jitterIn);
                    qValues.setDroppedCount(packetLossOut);
                    qValues.setRetryCount(jitterOut);
                    final AudioQualityDataParcel qualityParcel =
                            new AudioQualityDataParcel(qValues);
                    postCallIntent.putExtra("bad_audio", true);
                    postCallIntent.putExtra("bad_audio_values", qualityParcel);
                }

                postCallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The post-call activity is started only if something resolves the intent, which
                // avoids an ActivityNotFoundException.
                if (postCallIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(postCallIntent);
                }
            }
            // Per-call state is reset whether or not a post-call screen was shown, so the next
            // call starts from zero counters and cleared flags.
            packetLossIn = 0;
            jitterIn = 0;
            packetLossOut = 0;
            jitterOut = 0;
            missingAudio = false;
            badAudio = false;
            activeCallSeen = false;
            alwaysOfferVideo = false;
            moveTaskToBack(true);
        }
    }

    /**
     * Attempt to place a call using PHONE_NUMBER from the intent.
     *
     * @param intent the Intent that brought us to this Activity
     * @return StartupStatus who indicate a possible error encountered while
     * placing the call. If no error encountered,returns StartupStatus.SUCCESS.
     */
    private StartupStatus placeCall(final Intent intent) {
        AccountSession account;

        // The default account's user id is only the fallback value for getIntExtra. It is
        // evaluated even though hasExtra has already confirmed the extra exists.
        if (intent.hasExtra("user_id")) {
            final int userId = intent.getIntExtra("user_id",
                    callManager.getDefaultAccount().getConfig().getUserId());
            account = callManager.getAccountByUserId(userId);
        } else {
            account = callManager.getDefaultAccount();
        }

        final StartupStatus status;
        final String number;
        {
            final String action = intent.getAction();

            // The number is read only for ACTION_CALL with the phone-number extra. A null number
            // becomes NO_PHONE_NUMBER_SUPPLIED, which onResume reports in a dialog.
            if (action != null
                    && action.equals(Intent.ACTION_CALL)
                    && intent.hasExtra("android.intent.extra.PHONE_NUMBER")) {
                number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            } else {
                number = null;
            }
        }

        if (number == null) {
            DebugLogger.warn(TAG, "placeCall: couldn't get a phone number from Intent " + intent);
            status = StartupStatus.NO_PHONE_NUMBER_SUPPLIED;
        } else {
            int callStatus = 0;

            try {
                // In unattended-transfer mode the number is used to transfer the current call
                // instead of placing a new one. The -1 status then falls into the default branch:
                // SUCCESS, but the dialpad is left alone and no registration is forced.
                if (app.getAudioMode().equals(CallMode.UNATTENDED_TRANSFER)) {
                    PhoneUtils.transferTo(number);
                    callStatus = -1;
                } else {
                    callStatus = PhoneUtils.placeCall(account, number);
                }
            } catch (final CertServerException e) {
                DebugLogger.info(TAG, "Handle WrapperException without debug log");
                PhoneUtils.logException(TAG, e);
                callStatus = 1;
            }

            // A status of 0 means success and 1 means failure. Any other value is logged and still
            // treated as SUCCESS.
            switch (callStatus) {
            case 0:
                DebugLogger.info(TAG, "Place call succeeded for regular call.");
                status = StartupStatus.SUCCESS;

                // hide and clear the dialpad
                dialpad.closeDialpad(false);
                dialpad.clearDigits();

                // Forcing immediate registration
                try {
                    // A registration failure is only logged. The status has already been set to
                    // SUCCESS and stays that way.
                    account.getConfig().register();
                } catch (final ServiceException e) {
                    PhoneUtils.logException(TAG, e);
                }
                break;

            case 1:
                DebugLogger.warn(TAG, "placeCall: PhoneUtils.placeCall() FAILED for number '"
                        + number + "'.");
                status = StartupStatus.CALL_FAILED;
                break;

            default:
                DebugLogger.warn(TAG, "placeCall: unknown callStatus " + callStatus
                        + " from PhoneUtils.placeCall() for number '" + number + "'.");
                status = StartupStatus.SUCCESS;
                break;
            }
        }

        return status;
    }

    /**
     * Answer an incoming call.
     */
    private void answerIncoming() {
        // Without a ringing call this does nothing.
        if (callManager.hasRingingCall()) {
            final Call connCall = callManager.getRingingCall();

            // When both a foreground and a background call exist, answerWhileBusy handles the new
            // call. Otherwise it is answered directly. Failures in either path are only logged.
            if (callManager.hasForegroundCall() && callManager.hasBackgroundCall()) {
                // Both lines are in use.
                try {
                    PhoneUtils.answerWhileBusy(callManager, connCall);
                } catch (final CertServerException e) {
                    PhoneUtils.logException(TAG, e);
                }
            } else {
                try {
                    PhoneUtils.answerCall(connCall);
                } catch (final CertServerException e) {
                    PhoneUtils.logException(TAG, e);
                }
            }
        }
    }

    /**
     * Reject (ignore) an incoming call.
     */
    private void rejectIncoming() {
        try {
            // A CertServerException from the reject is only logged, and the caller continues as if
            // it succeeded.
            PhoneUtils.rejectCall(callManager.getRingingCall());
        } catch (final CertServerException e) {
            PhoneUtils.logException(TAG, e);
        }
    }

    @Override
    public void finish() {
        // Callers of finish() do not destroy the screen. The whole task moves to the back instead.
        // Code that really needs to end the activity calls super.finish(), as onResume and
        // endSession(true) do.
        moveTaskToBack(true);
    }

    /** Finishes the activity when forced, otherwise moves the task to the back. */
    private void endSession(final boolean forceFinish) {
        if (forceFinish) {
            DebugLogger.info(TAG, "endInCallScreenSession(): FORCING a call to super.finish()!");
            super.finish(); // Call super.finish() immediately.
        } else {
            moveTaskToBack(true);
        }

        // Runs after both branches, so the stored intent becomes the no-op ACTION_UNDEFINED and
        // the panel is refreshed.
        setScreenState(ScreenState.UNDEFINED);
    }

    public final boolean isScreenResumed() {
        return resumed;
    }

    /**
     * @return true if the phone state is not IDLE.
     * @see PhoneState
     */
    private boolean isCallActive() {
        return callManager.getPhoneState() != PhoneState.IDLE;
    }

    /** Do not allow the user to exit application if requested. */
    @Override
    public void onBackPressed() {

        // While a call is ringing, the back key rejects it only if the resource flag allows this.
        // Otherwise the key is swallowed and nothing happens.
        final boolean incomingRinging = callManager.hasRingingCall();

        if (incomingRinging) {
            final Resources aResources = getResources();
            final boolean allowBackKeyToReject =
                aResources.getBoolean(R.bool.allow_back_key_to_reject_incoming_call);
            if (allowBackKeyToReject) {
                rejectIncoming();
                super.onBackPressed();
            }
        } else if (dialpad.isVisible()) {
            dialpad.closeDialpad(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Since super is not called, not even the view hierarchy state is saved. onCreate therefore
     * relies only on whether a Bundle was passed.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Intentionally empty.

    }

    private boolean handleCallKey() {
        final boolean incomingRinging = callManager.hasRingingCall();

        // A ringing call is answered. In every case the key is reported as handled.
        if (incomingRinging) {
            DebugLogger.warn(TAG, "handleCallKey: incoming call is ringing!"
                    + " (PhoneWindowManager should have handled this key.)");
            answerIncoming();
        }

        // The key is always consumed.
        return true;
    }

    /**
     * Toggle the speaker on/off.
     */
    private void toggleSpeaker() {
        // Reads the current speaker state and sets the opposite.
        PhoneUtils.setSpeaker(this, !PhoneUtils.isSpeakerOn(this));
    }

    private void openDialerTab() {
        final Intent intent;
        {
            intent = new Intent("com.valnorel.android.noinapp.app.action.DIALER_TAB");
            // Launches the app's dialer tab. Both transfer modes and the add-call button come here
            // after setting the audio mode, so the number dialed next is handled by placeCall.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no call left the activity really finishes (super.finish), and none of the resume
        // work below runs.
        if (callManager.getPhoneState() == PhoneState.IDLE) {
            super.finish();
        } else {
            app.telephony.setInCallShowing(true);
            resumed = true;
            dialpad.resume();


            // A startup error is shown once as a dialog, then the status is reset. Any unexpected
            // status uses the generic call-failed message.
            if (startupStatus != StartupStatus.SUCCESS) {
                final StartupStatus savedStatus = startupStatus;
                final int errorMsgId;

                switch (savedStatus) {
                case OUT_OF_SERVICE:
                    errorMsgId = R.string.incall_error_out_of_service;
                    break;
                case NO_PHONE_NUMBER_SUPPLIED:
                    errorMsgId = R.string.incall_error_no_phone_number_supplied;
                    break;
                case CALL_FAILED:
                    errorMsgId = R.string.incall_error_call_failed;
                    break;
                default:
                    DebugLogger.warn(TAG, "handleStartupError: unexpected status code "
                            + savedStatus);
                    errorMsgId = R.string.incall_error_call_failed;
                    break;
                }

                showErrorDialog(errorMsgId);
                startupStatus = StartupStatus.SUCCESS;
            }

            // Sets resumed-time layout. Because resumed is already true, the refreshCallUi call
            // below does not return early.
            setScreenState(ScreenState.NORMAL);

            final StartupStatus status;
            {
                callManager.updateState();

                // The call UI is refreshed only when a foreground, background or ringing call
                // exists.
                final boolean hasPendingCalls = callManager.hasForegroundCall()
                        || callManager.hasBackgroundCall() || callManager.hasRingingCall();

                if (hasPendingCalls) {
                    refreshCallUi();
                    status = StartupStatus.SUCCESS;
                } else {
                    status = StartupStatus.OUT_OF_SERVICE;
                }
            }

            app.updateWakeState();

            // Work left pending by the app is processed once here, and the flag is cleared so the
            // next resume does not repeat it.
            if (app.isPendingFlag()) {
                PhoneUtils.processPending();
                app.clearPendingFlag();
            }

            // The touch lock is enabled only on devices without proximity sensor support.
            touchLock.setTouchLockEnabled(!app.proximitySupported);

            // Without a held background call, any transfer mode is reset to NORMAL. For example,
            // returning from the dialer after choosing transfer, with no held call, cancels the
            // transfer mode.
            if (!callManager.hasBackgroundCall()
                    && !app.getAudioMode().equals(CallMode.NORMAL)) {
                app.setAudioMode(CallMode.NORMAL);
            }

            ForegroundTracker.onActivityResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
        app.setScreenOffAllowed(false);
        dialpad.pause();
        ForegroundTracker.onActivityPaused();
        // If a safety-finish message from onCallEnded is still pending and no call is ringing, the
        // session ends at once (task moved back, state UNDEFINED) instead of waiting for the
        // message.
        if (handler.hasMessages(DELAY_SAFETY_FINISH_ACTIVITY)) {
            if (callManager.getPhoneState() != PhoneState.RINGING) {
                endSession(false);
            }
        }
        app.updateWakeState();
        // Leaving the screen stops the video timer, clears a pending reject, shows the touch UI
        // again and clears the keyguard-dismiss flag set in onCreate.
        stopVideoTimer();
        rejectPending = false;
        touchUi.setVisibility(View.VISIBLE);
        setDismissKeyguard(false);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (callCard != null) {
            callCard.stopTimer();
        }

        // If the phone is idle when the screen stops, the task is sent to the back.
        if (callManager.getPhoneState() == PhoneState.IDLE) {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        DebugLogger.info(TAG, "onDestroy()...  this = " + this);
        super.onDestroy();

        destroyed = true;

        // Detaches this instance from the app and the touch UI, so neither keeps calling a
        // destroyed screen.
        app.setInCallScreenInstance(null);

        if (touchUi != null) {
            touchUi.setInCallScreenInstance(null);
        }

        dialpad.release();
        // After this, dialpad is null. isDialpadVisible checks for that, but other dialpad calls
        // do not.
        dialpad = null;

        // Unregisters the same ten entries that onCreate registered, so no more messages reach
        // this handler.
        final ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.unregister(callStateListener);

        registry.unregister(callEndedListener);
        registry.unregister(videoStateListener);
        registry.unregister(mediaStatsListener);
        registry.unregister(securityListener);
        registry.unregister(sasListener);

        registry.unregister(transferListener);
        registry.unregister(lossStatsListener);
        registry.unregister(conferenceListener);
        registry.unregister(errorListener);

        listenersRegistered = false;
    }

    /**
     * onKeyDown is triggered when a key is pressed, and it will send an event corresponding to the
     * specific key pressed. Called back from the hosting Activity.
     * @param keyCode int to indicate what key is pressed
     * @param event is the key event
     * @return true if the event was handled safely
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = true;

        switch (keyCode) {
        // The call key is always consumed. It answers a ringing call if there is one.
        case KeyEvent.KEYCODE_CALL:
            handleCallKey();
            break;

        case KeyEvent.KEYCODE_CAMERA:
            // The camera key is ignored while in call.
            break;

        case KeyEvent.KEYCODE_MUTE:
            // Toggle the global microphone mute setting.
            toggleMute();
            break;

        case KeyEvent.KEYCODE_VOLUME_UP:
        // While ringing, volume keys only silence the ringer and are consumed. Otherwise the
        // missing break lets them fall through to the default branch.
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            // volume control

            if (callManager.getPhoneState() == PhoneState.RINGING) {
                DebugLogger.warn(TAG, "VOLUME key: incoming call is ringing!"
                        + " (PhoneWindowManager should have handled this key.)");

                final RingerController ring =
                    ValnorelApp.getInstance().ringer;
                if (ring.isRinging()) {
                    ring.silence();
                }
                break;
            }

            // Not ringing: handled like any other key.

        default:
            // Only the first press of a key, with no repeats, is offered to the dialpad, and only
            // while the foreground call is outgoing or active with nothing ringing. Everything
            // else goes to the base activity.
            if (event.getRepeatCount() == 0 && isOutgoingOrActive()
                    && dialpad.handleKeyEvent(event)) {
                // The dialpad consumed the event.
            } else {
                handled = super.onKeyDown(keyCode, event); // Bubble up event...
            }
            break;
        }
        return handled;
    }

    /**
     * Handler for the Mute button--reverse the user-visible setting of the "Mute" checkbox.
     */
    private static void toggleMute() {
        // Reads the global mute state and sets its opposite.
        final boolean newMuteState = !PhoneUtils.isMuted();
        PhoneUtils.setMute(newMuteState);
    }

    private void showErrorDialog(final int msgId) {
        final CharSequence msg = getResources().getText(msgId);
        // Both the OK button and cancelling get a listener bound to this screen. The dialog is
        // kept in errorDialog so dismissErrorAndFinish can close it.
        final ErrorOkListener listener = new ErrorOkListener(this);
        final ErrorCancelListener cancelListener = new ErrorCancelListener(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton(R.string.ok, listener).setOnCancelListener(
                cancelListener);
        errorDialog = builder.create();
        errorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        errorDialog.show();
    }

    /** Updates the CallCard "caller" UI. */
    private void refreshCallUi() {
        // This is skipped while paused; onResume() and onCallStateChanged() refresh the UI again.
        if (!resumed)
            return;
        callCard.update(callManager);
        updateTouchUi();

        // In video mode the video view is refreshed. Otherwise, if the map marks the current call
        // id as video, the screen switches into the video UI.
        if (videoMode) {
            videoUi.update(callManager);
        } else if (callManager.videoCalls.containsKey(getCurrentCallId())
                && callManager.videoCalls.get(getCurrentCallId())) {
            showVideoUi();
        }

        // A reject that happened in video mode leaves video on the next refresh, and the flag is
        // used up.
        if (videoMode && rejectPending) {
            hideVideoPanel();
            rejectPending = false;
        }

        // Re-applies the touch lock based on whether the proximity sensor is currently held.
        touchLock.enableTouchLock(app.proximityHeld);
    }

    /**
     * Updates the in-call touch UI and the layout.
     */
    public final void updateUi() {
        // Same steps as refreshUi: the touch UI first, then the layout.
        updateTouchUi();
        updateLayout();
    }

    /**
     * Updates the in-call touch UI and the layout.
     */
    public final void refreshUi() {
        updateTouchUi();
        updateLayout();
    }

    /** @return true if the foreground call is active or alerting and no call is ringing */
    private boolean isOutgoingOrActive() {
        final boolean incomingRinging = callManager.hasRingingCall();
        final CallState state = callManager.getForegroundState();

        // For example, an ALERTING outgoing call with no ringing call returns true. The same call
        // while another call rings returns false.
        if ((state == CallState.ACTIVE || state == CallState.ALERTING)
                && !incomingRinging) {

            return true;
        } else {
            return false;
        }

    }

    protected final boolean isNormalState() {
        return screenState == ScreenState.NORMAL;
    }

    /** Updates the CallCard "caller" UI. */
    protected final void updateCallCard(final int serverPeerId, final int errorCode) {
        // Stores the peer id and error code on the card, then redraws it from the call manager's
        // state.
        if (callCard != null) {
            callCard.setStatus(serverPeerId, errorCode);
            callCard.update(callManager);
        }
    }

    protected final void handleButtonClick(final int id) {

        switch (id) {
        case R.id.answerButton:
            answerIncoming();
            break;
        case R.id.rejectButton:
            rejectIncoming();
            // The flag makes the next refreshCallUi drop out of video mode, if it is active.
            rejectPending = true;
            break;
        case R.id.moreButton:
            touchUi.toggleMoreButtons();
            break;
        case R.id.endButton:
            // If CallHangup fails with a CertServerException, the foreground call is hung up
            // directly through its owner. A CallException is only logged.
            try {
                CallHangup.hangup(app.telephony);
            } catch (final CertServerException e) {
                DebugLogger.warn(TAG, "internalHangup() - wrapper exception", e);
                final Call call = callManager.getForegroundCall();
                call.getOwner().hangup(call);
            } catch (final CallException e) {
                DebugLogger.warn(TAG, "internalHangup() - CallStateException", e);
            }
            // Hanging up in video mode also hides the video panel and stops video for the current
            // call.
            if (videoMode) {
                hideVideoPanel();
                stopVideoMode();
                videoMode = false;
            }
            break;
        case R.id.speakerButton:
            toggleSpeaker();
            break;

        case R.id.video_frame:
            // A click on the video frame flips between showing and hiding the video buttons.
            if (videoFullscreen) {
                disableVideoUi();
            } else {
                enableVideoUi();
            }
            break;
        case R.id.videoButton:
            toggleVideo();
            break;
        case R.id.muteButton:
            toggleMute();
            break;
        case R.id.holdButton:
            // Only one hold operation at a time: while holdInProgress is true, further clicks
            // start no new thread.
            if (!holdInProgress) {
                holdThread = new HoldThread(this);
                holdThread.start();
            }
            break;
        case R.id.recordButton:
            PhoneUtils.setRecording(!PhoneUtils.isRecording());
            break;
        case R.id.conferenceButton:
            try {
                final AccountSession account = callManager.getForegroundCall().getAccount();
                // The foreground call's account decides the action: an active conference is ended,
                // otherwise one is started. Both exception types are only logged.
                if (account.isConferenceActive()) {
                    account.endConference();
                } else {
                    account.startConference();
                }
            } catch (final CertServerException e) {
                PhoneUtils.logException(TAG, e);
            } catch (final CallException e) {
                PhoneUtils.logException(TAG, e);
            }
            break;

        case R.id.dialpadButton:
            if (dialpad.isVisible()) {
                // In video mode the dialpad and the video buttons replace each other: closing the
                // dialpad shows the buttons, and opening it hides them.
                if (videoMode) {
                    videoUi.showButtons();
                    dialpad.closeDialpad(true);
                } else {
                    dialpad.closeDialpad(true);
                }
            } else {
                if (videoMode) {
                    videoUi.hideButtons();
                }
                dialpad.openDialpad(true);
            }
            break;
        case R.id.transferButton:
            final CallMode currentMode = app.getAudioMode();

            // In attended-transfer mode the current account's ringing call is transferred. If it
            // has several connections, a dialog asks first.
            if (currentMode.equals(CallMode.ATTENDED_TRANSFER)) {
                // The ringing call, when it has several connections, asks the user through a dialog;
                // one with a single connection is transferred at once.
                final Call ringingCall = callManager.getCurrentAccount().getRingingCall();
                if (ringingCall.hasMultipleConnections()) {
                    final CallTransferDialog dialog = new CallTransferDialog(this);
                    dialog.setOnDismissListener(new TransferDismissListener(this));
                    dialog.show();
                } else {
                    PhoneUtils.transferCall(ringingCall);
                }
            } else if (currentMode.equals(CallMode.NORMAL)) {
                app.setAudioMode(CallMode.UNATTENDED_TRANSFER);
                openDialerTab();
            }

            // This runs after every transfer branch, including modes where nothing else happened.
            app.telephony.setInCallShowing(false);
            break;
        case R.id.statisticsButton:
            // A new statistics dialog is created on each click and filled before it is shown.
            // onMediaStatsReady keeps it current while it is showing.
            statisticsDialog = new StatisticsDialog(this);
            updateStatistics();
            statisticsDialog.show();
            break;
        case R.id.addCallButton:
            // Adding a call sets attended-transfer mode before the dialer opens.
            app.setAudioMode(CallMode.ATTENDED_TRANSFER);
            openDialerTab();
            break;
        case R.id.switch_camera:
            // videoController is only assigned in onCreate when video is supported.
            videoController.switchCamera();
            break;
        default:
            DebugLogger.warn(TAG, "handleOnscreenButtonClick: unexpected ID " + id);
            break;
        }

        // After any click in video mode, the screen timeout timer restarts, unless the dialpad is
        // open, in which case it stops.
        if (videoMode) {
            if (!dialpad.isVisible()) {
                startVideoTimerUi();
            } else {
                stopVideoTimer();
            }
        }

        updateTouchUi();
    }

    /** Turns video off for the current call if it is on, otherwise turns it on. */
    private void toggleVideo() {
        // The key is checked before get, so get is only read for a call id already in the map. A
        // call marked true leaves video, and any other call enters video and may turn on the
        // speaker.
        if (callManager.videoCalls.containsKey(getCurrentCallId())
                && callManager.videoCalls.get(getCurrentCallId())) {
            if (dialpad.isVisible()) {
                dialpad.closeDialpad(true);
            }
            hideVideoPanel();
            stopVideoMode();
        } else {
            showVideoUi();
            startVideoMode();
            autoEnableSpeaker();
        }
    }

    public final boolean isCallConnected() {
        return isOutgoingOrActive();
    }


    public final InCallStateHolder getInCallState() {
        // The holder is refreshed on every read, so callers get the current state.
        inCallState.update();
        return inCallState;
    }

    /**
     * Updates the layout depending on the availability of the
     * dialpad on the screen. When the dialpad is open, we want to make
     * sure the elements in incall screen are hidden. In other cases, we
     * need to make sure that the elements are made visible again.
     */
    private void updateLayout() {
        // A ringing call closes and clears the dialpad without animation.
        if (callManager.getPhoneState() == PhoneState.RINGING) {
            dialpad.closeDialpad(false);
            dialpad.clearDigits();
        }
        if (dialerView != null) {
            dialerView.setDialpadBackground();
        }

        // An open dialpad hides the in-call panel. In the UNDEFINED state the panel's visibility
        // is left as it is.
        if (isDialpadVisible()) {
            inCallPanel.setVisibility(View.GONE);
        } else if (screenState == ScreenState.NORMAL || screenState == ScreenState.CALL_ENDED) {
            inCallPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true if the onscreen Dialpad is visible.
     */
    public final boolean isDialpadVisible() {
        return (dialpad != null) && dialpad.isVisible();
    }

    /** Updates the state of the in-call touch UI. */
    private void updateTouchUi() {
        if (touchUi != null) {
            touchUi.update(callManager);
        }
    }

    /**
     * Update statistics dialog based on selected channel audio/video
     */
    private void updateStatistics() {
        if (statisticsDialog != null) {
            final AccountSession account = callManager.getCurrentAccount();
            // Statistics come from the video channel in video mode and from the audio channel
            // otherwise.
            final ChannelType channel = videoMode ? ChannelType.E_CHANNEL_VIDEO
                    : ChannelType.E_CHANNEL_AUDIO;
            final Connection now = account.getCurrentCall().getActiveConnection();
            // Without an active connection the dialog keeps its previous values.
            if (now != null) {
                final CallStats stats = CallStats.forCall(now, channel);
                final SecurityType type = stats.getSecurity();

                statisticsDialog.update(this, stats.getStatsSnapshot(),
                        SecurityLabels.getLabel(this, type), type, now.getPeerInfo());
            }
        }
    }

    public final boolean isVideoMode() {
        return videoMode;
    }

    public final void markRejectPending() {
        rejectPending = true;
    }

    private void stopVideoTimer() {
        // Cancels the running timeout and forgets the thread, so a later start creates a new one.
        if (timerRunning) {
            timerThread.cancelTimeout();
            timerThread = null;
            timerRunning = false;
        }
    }

    private void startVideoTimerUi() {
        // Starts only for calls already in the video map, whether their value is true or false.
        // Any earlier timer is stopped first, so at most one is running.
        if (callManager.videoCalls.containsKey(getCurrentCallId())) {
            stopVideoTimer();
            if (timerThread != null) {
                timerThread = null;
            }
            timerThread = new ScreenTimeoutThread(this);
            timerThread.start();
            timerRunning = true;
        }
    }

    public final boolean isVideoActive() {
        return videoMode;
    }

    private static int maxValue(final int valueA, final int valueB) {
        // Returns the larger argument, valueB on ties. For example, maxValue(12, 30) is 30 and
        // maxValue(30, 5) is 30.
        return (valueA <= valueB) ? valueB : valueA;
    }

    private void autoEnableSpeaker()
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference defaults to true. The speaker is only ever turned on here, never off.
        final boolean enableSpeakerOnVideo = prefs.getBoolean(
                getString(R.string.pref_key_automatically_enable_speaker_on_video_call), true);
        if (!PhoneUtils.isSpeakerOn(this) && enableSpeakerOnVideo) {
            toggleSpeaker();
            refreshCallUi();
        }
    }

    private void showVideoUi() {
        // An open dialpad is closed first, since it would overlap the video panel.
        if (dialpad.isVisible()) {
            dialpad.closeDialpad(true);
        }

        videoUi.setName(callCard.getName());
        videoUi.setLabelPhoneNumber(callCard.getLabel() + " " + callCard.getPhoneNumber());
        // The touch UI is hidden here, but enableVideoUi below makes it visible again with its
        // video buttons.
        touchUi.setVisibility(View.GONE);
        inCallPanel.setVisibility(View.GONE);
        videoPanel.setVisibility(View.VISIBLE);
        enableVideoUi();
        startVideoTimerUi();

        // videoMode is set last, after the timer has started.
        videoMode = true;
    }

    private void hideVideoPanel() {
        // Restores the normal buttons and panels, leaves video mode and stops the timeout timer.
        touchUi.resetVideoButtons();
        videoPanel.setVisibility(View.GONE);
        inCallPanel.setVisibility(View.VISIBLE);
        touchUi.setVisibility(View.VISIBLE);

        videoMode = false;
        stopVideoTimer();
    }

    private void startVideoMode() {
        // Video setup runs on its own thread. The call is marked as video in the shared map at
        // once, so refreshCallUi and toggleVideo treat it as a video call.
        new VideoSetupThread(this).start();

        callManager.videoCalls.put(getCurrentCallId(), true);

        PhoneUtils.trackEvent("A Call Category", "A Video Call Event", "A Video Call");

        // Elapsed realtime keeps counting during deep sleep and is not affected by wall-clock
        // changes, so the difference taken in stopVideoMode stays valid.
        videoStartTime = SystemClock.elapsedRealtime();
    }

    private void stopVideoMode() {
        final int currentCallId = getCurrentCallId();
        // Stops video for the current call id and marks it false in the map, so toggleVideo would
        // turn video on again next time.
        videoController.stopVideo(currentCallId);

        callManager.videoCalls.put(currentCallId, false);

        // For example, video started at 10,000 ms and stopped at 70,000 ms reports 60,000 ms.
        PhoneUtils.trackTiming("A Call Category",
                SystemClock.elapsedRealtime() - videoStartTime,
                "A Video Calls Time",
                "A Video Call");
        videoStartTime = 0;
    }

    private void enableVideoUi() {
        // Shows the touch UI with its video buttons, together with the video view's own buttons,
        // and records this state as fullscreen.
        touchUi.setVisibility(View.VISIBLE);
        touchUi.showVideoButtons();
        videoUi.showButtons();
        videoFullscreen = true;
    }

    private void disableVideoUi() {
        // Hides the touch UI and the video view's buttons, and records that fullscreen is off.
        ViewUtils.hide( touchUi );
        videoUi.hideButtons();
        videoFullscreen = false;
    }

    private int getCurrentCallId() {
        // The current call id comes from the current account's current call.
        return app.telephony.getCurrentAccount().getCurrentCall().getCallId();
    }

    public static DialpadController getDialpad(final InCallScreen ic) {
        return ic.dialpad;
    }

    public static void onCallEnded(final InCallScreen ic, final Object source) {
        // The source is cast to a SipConnection. The end reason is read only when the source is
        // not null.
        final SipConnection call = (SipConnection) source;
        final CallEndReason result = call != null ? call.getEndReason() : null;

        if (call != null) {
            // Audio quality is judged only for connections that were connected and carried media.
            if (call.isConnected() && call.hasMedia()) {
                if (!ic.missingAudio) {
                    final CallStats stats;
                    final StatsSnapshot qStats;
                    {
                        stats = CallStats.forCall(call, ChannelType.E_CHANNEL_AUDIO);
                        qStats = stats.getStatsSnapshot();
                    }
                    // Audio counts as missing if no packets were sent, none were received, no
                    // bytes were received, or more than 900 received packets were dropped. For
                    // example, 1,000 sent and 0 received gives true.
                    ic.missingAudio = 0 == qStats.getPacketsSent() || 0 == qStats.getPacketsReceived()
                            || 0 == qStats.getBytesReceived() || call.getReceiveStats().getDroppedCount() > 900;
                }

                if (!ic.badAudio) {
                    final CounterHolder qValues;
                    qValues = call.getQualityCounters();

                    final boolean bad;
                    // Bad audio needs a positive inbound count with an outbound count above 200,
                    // or a positive dropped count with a retry count above 200. For example,
                    // inbound 5 and outbound 250 is bad, while inbound 0, outbound 500, dropped 0
                    // and retry 999 is not.
                    if ((qValues.getInboundCount() > 0 && qValues
                            .getOutboundCount() > 200)
                            || (qValues.getDroppedCount() > 0 && qValues
                                    .getRetryCount() > 200)) {
                        // These values are kept only when the call is judged bad, and endCall
                        // later puts them into the post-call intent.
                        ic.packetLossIn = qValues
                                .getInboundCount();
                        ic.jitterIn = qValues.getOutboundCount();
                        ic.packetLossOut = qValues
                                .getDroppedCount();
                        ic.jitterOut = qValues.getRetryCount();
                        bad = true;
                    } else {
                        bad = false;
                    }

                    ic.badAudio = bad;
                }
            }
        }

        // Dismiss all dialogs associated with this connection
        ic.dialogHolder.getZrtpDialogCreator().dismiss();
        ic.dialogHolder.getMessageDialogCreator().dismiss();

        // Leaves video mode the same way the end button does.
        if (ic.videoMode) {
            ic.hideVideoPanel();
            ic.stopVideoMode();
            ic.videoMode = false;
        }

        if (ic.videoRequestDialog != null) {
            ic.videoRequestDialog.dismiss();
        }

        // This reads the phone state before any of the update calls below.
        final boolean noCallLeft = !ic.isCallActive();

        if (ic.statisticsDialog != null
                && ic.statisticsDialog.isShowing()) {
            ic.statisticsDialog.dismiss();
        }

        ic.dialpad.clearDigits();

        final Call connCall = call.getCall();

        if (connCall != null) {
            final List<Connection> connections = connCall.getConnections();

            // While a background call exists, each ACTIVE connection of the ended call triggers a
            // wake-state and call-state update. With two active connections they run twice.
            if (connections != null
                    && ic.callManager.hasBackgroundCall()) {
                for (final Connection conn : connections) {
                    final CallState cState = conn.getState();

                    if (cState == CallState.ACTIVE) {
                        ic.app.updateWakeState();
                        ic.callManager.updateState();
                    }
                }
            }
        }

        ic.lastCallResult = result;

        // For example, a missed incoming call with the phone idle ends at once. The same missed
        // call while a held call remains takes the else branch instead.
        final boolean endNow = (result == CallEndReason.INCOMING_MISSED
                || result == CallEndReason.INCOMING_REJECTED
                || result == CallEndReason.OUT_OF_SERVICE) && noCallLeft;

        if (endNow) {
            // No call is left: end right away.
            ic.endCall();
        } else {
            ic.refreshCallUi();

            // CALL_ENDED is shown only when no call is active and a disconnected foreground or
            // background call is still present.
            if (noCallLeft) {
                if (ic.callManager.hasDisconnectedForeground() || ic.callManager.hasDisconnectedBackground()) {
                    ic.setScreenState(ScreenState.CALL_ENDED);
                }
            }

            // Delays are in milliseconds: 400 when the call was ended locally, 2000 otherwise. The
            // old message is removed first so only one is pending, and onPause checks for it.
            final int delay = result == CallEndReason.LOCAL ? 400 : 2000;

            ic.handler.removeMessages(DELAY_SAFETY_FINISH_ACTIVITY);
            ic.handler.sendEmptyMessageDelayed(DELAY_SAFETY_FINISH_ACTIVITY, delay);

            // An error toast is shown only for an unspecified end that carries a positive
            // error code.
            if (call.errorCode > 0 && result == CallEndReason.ERROR_UNSPECIFIED) {
                new CallErrorToast(ic, call);
            }
        }

        // The audio mode returns to NORMAL after every end, which also cancels any transfer mode.
        ic.app.setAudioMode(CallMode.NORMAL);

        // The audio call duration comes from the ended connection's call.
        PhoneUtils.trackTiming("A Call Category",
                CallCategories.getCallDuration(connCall),
                "A Audio Calls Time",
                "A Audio Call");

        PhoneUtils.trackEvent("A Call Category",
                "A Audio Call Event",
                "A Audio Call");
    }

    public static ValnorelApp getApp(final InCallScreen ic) {
        return ic.app;
    }

    public static void showZrtpSas(final InCallScreen ic, final Object arg) {

        // The SAS dialog is shown only for premium users. The argument has to be a CallRequest.
        if (AppConfig.isPremiumUser()) {
            final CallRequest request = (CallRequest) arg;
            ic.dialogHolder.getZrtpDialogCreator().showDialog(ic, request.connection, request.number);
        }
    }

    public static void refreshTouchUi(final InCallScreen ic) {
        ic.updateTouchUi();
    }

    public static void onSecurityChanged(final InCallScreen ic, final Object arg) {
        ic.refreshCallUi();
        final CallRequest request = (CallRequest) arg;
        final SecurityType type = request.connection.getChannelStats()
                .getStats(ChannelType.E_CHANNEL_AUDIO).getSecurity();
        // Once the audio channel reports ZRTP with SRTP, the SAS dialog is no longer needed and is
        // closed.
        if (type.equals(SecurityType.E_CALL_SECURITY_ZRTP_SRTP)) {
            ic.dialogHolder.getZrtpDialogCreator().dismiss();
        }
    }

    public static void dismissErrorAndFinish(final InCallScreen ic) {
        if (ic.errorDialog != null) {
            ic.errorDialog.dismiss();
            ic.errorDialog = null;
        }
        // Closes any error dialog, then really finishes the activity.
        ic.endSession(true);
    }

    public static void showNegotiationError(final InCallScreen ic, final Object arg) {
        // Only premium users see the negotiation error. The title depends on the request's
        // channel.
        if (AppConfig.isPremiumUser()) {
            final CallRequest request = (CallRequest) arg;
            final String title =
                ErrorDialogCreator.getNegotiationErrorMessage(ic, request.channel);
            ic.dialogHolder.getMessageDialogCreator().showDialog(ic, request.connection, title);
        }
    }

    public static void endCallFromScreen(final InCallScreen ic) {
        ic.endCall();
    }

    public static void showVideoPanel(final InCallScreen ic) {
        ic.showVideoUi();
    }

    public static void startVideoCall(final InCallScreen ic) {
        ic.startVideoMode();
    }

    public static void startVideoTimer(final InCallScreen ic) {
        ic.startVideoTimerUi();
    }

    public static void enableSpeakerForVideo(final InCallScreen ic) {
        ic.autoEnableSpeaker();
    }

    public static Handler getHandler(final InCallScreen ic) {
        return ic.handler;
    }

    public static boolean markHoldStart(final InCallScreen ic) {
        // Marks a hold as started and returns true in every case.
        ic.holdInProgress = true;
        return true;
    }

    /** Holds the foreground call, or resumes a held one, then notifies the UI thread. */
    public static void onHoldAction(final InCallScreen ic) {
        // A foreground call is held; otherwise a held call, if any, is resumed.
        final boolean hasForeground = ic.callManager.hasForegroundCall();

        try {
            // A foreground call is put on hold through its active connection. Otherwise a held
            // call, if there is one, is resumed. A CallException is only logged.
            if (hasForeground) {
                PhoneUtils.holdCall(ic.callManager.getForegroundCall().getActiveConnection());
            } else if (ic.callManager.hasHeldCall()) {
                PhoneUtils.unholdCall();
            }
        } catch (final CallException ce) {
            PhoneUtils.logException(TAG, ce);
        }

        // The UI follow-up is posted to the handler, so it runs on the handler's thread. The flag
        // is cleared only after posting, which then allows another hold click.
        ic.handler.post(new HoldRunnable(ic));
        ic.holdInProgress = false;
    }

    public static int getCallId(final InCallScreen ic) {
        return ic.getCurrentCallId();
    }

    public static VideoController getVideoController(final InCallScreen ic) {
        return ic.videoController;
    }

    public static boolean isVideoFullscreen(final InCallScreen ic) {
        return ic.videoFullscreen;
    }

    public static void hideVideoFullscreen(final InCallScreen ic) {
        ic.disableVideoUi();
    }

    public static boolean clearVideoFullscreen(final InCallScreen ic) {
        // Clears the fullscreen flag and returns false in every case.
        ic.videoFullscreen = false;
        return false;
    }

    public static boolean isDestroyed(final InCallScreen ic) {
        return ic.destroyed;
    }

    public static void onCallStateChanged(final InCallScreen ic) {
        final ValnorelApp app = ValnorelApp.getInstance();
        // Does nothing while paused. onResume refreshes the UI when the screen comes back.
        if (ic.resumed) {
            ic.refreshCallUi();

            app.updateWakeState();

            final Call connCall = ic.callManager.getForegroundCall();

            if (connCall.hasConnections()) {

                // The foreground call's connection is looked up by the call's own id.
                final Connection conn = connCall.getConnectionByCallId(connCall.getCallId());

                final CallState cState = connCall.getState();

                // A locally ended connection that is still DISCONNECTING is finished here by the
                // call's owner.
                if (cState == CallState.DISCONNECTING
                        && conn.getEndReason() == CallEndReason.LOCAL) {
                    connCall.getOwner().completeDisconnect(conn);
                }

                // The first time the foreground call is ACTIVE while alwaysOfferVideo is set,
                // video is toggled on once and the flag is cleared.
                if (connCall.getState() == CallState.ACTIVE) {
                    ic.activeCallSeen = true;
                    if (ic.alwaysOfferVideo) {
                        ic.toggleVideo();
                        ic.alwaysOfferVideo = false;
                    }
                }
            }
        }
    }

    public static void refreshCallUi(final InCallScreen ic) {
        ic.refreshCallUi();
    }

    public static void onMediaStatsReady(final InCallScreen ic) {

        // An open statistics dialog is refreshed each time media stats arrive.
        if (ic.statisticsDialog != null
                && ic.statisticsDialog.isShowing()) {
            ic.updateStatistics();
        }

        final AccountSession account = ic.callManager.getCurrentAccount();
        final ChannelType channel = ic.videoMode ? ChannelType.E_CHANNEL_VIDEO
                : ChannelType.E_CHANNEL_AUDIO;

        final Connection currentConn = account.getCurrentCall().getActiveConnection();

        if (currentConn != null) {
            // The stats are refreshed first, so the values read below are current.
            currentConn.updateMediaStats();

            final CallStats currentStats = CallStats.forCall(currentConn, channel);

            CounterHolder qualityIndicators;
            qualityIndicators = currentConn.getQualityCounters();

            // The inbound counter keeps the peak input loss in permille. For example, stored 12
            // and now 30 gives 30, and a later 5 leaves 30. onCallEnded tests this peak.
            final int inMax = maxValue(qualityIndicators.getInboundCount(),
                    currentStats.getStatsSnapshot().getCurrentInputLossPermill());
            qualityIndicators.setInboundCount(inMax);

            qualityIndicators = currentConn.getQualityCounters();

            // The outbound counter keeps the peak input jitter in milliseconds. For example, a
            // peak of 250 together with any loss means bad audio when the call ends.
            final int outMax = maxValue(qualityIndicators.getOutboundCount(),
                    currentStats.getStatsSnapshot().getCurrentInputJitterMs());
            qualityIndicators.setOutboundCount(outMax);
        }
    }

    public static void showTransferFailed(final InCallScreen ic) {
        // The UI is refreshed before the long toast announces that the transfer failed.
        ic.refreshCallUi();

        final String title = ic.getString(R.string.transfer_failed);
        ToastUtils.showLongToast(ic, title);
    }

    public static void onVideoUpgradeRequest(final InCallScreen ic) {
        // If video is already on, this screen's video setup runs for the call. Otherwise local
        // video stops and a dialog asks the user to accept or decline.
        if (ic.videoMode) {
            ic.startVideoMode();
        } else {

            ic.videoController.stopVideo(ic.getCurrentCallId());

            final AlertDialog.Builder builder = new AlertDialog.Builder(ic);
            builder.setMessage(ic.getString(R.string.incoming_video_dialog_msg));
            // The dialog cannot be cancelled, so the user must pick one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(ic.getString(R.string.incoming_video_dialog_accept_video),
                    new AcceptVideoClickListener(ic));
            builder.setNegativeButton(ic.getString(R.string.incoming_video_dialog_no_video),
                    new VideoRequestDeclineListener(ic));
            ic.videoRequestDialog = builder.create();
            // The title feature is requested before show(), while the dialog window is still being
            // set up.
            ic.videoRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ic.videoRequestDialog.show();
        }
    }

    public static void onLossStatsReady(final InCallScreen ic) {
        final AccountSession account = ic.callManager.getCurrentAccount();
        final Connection currentConn = account.getCurrentCall().getActiveConnection();

        if (currentConn != null) {
            // Loss stats are refreshed before the counters are compared.
            currentConn.updateLossStats();

            CounterHolder qualityIndicators;
            qualityIndicators = currentConn.getQualityCounters();

            // The dropped and retry counters are raised to the larger of the stored and received
            // values, the same way as in onMediaStatsReady().
            final int droppedMax = maxValue(qualityIndicators.getDroppedCount(),
                    currentConn.getReceiveStats().getDroppedCount());
            qualityIndicators.setDroppedCount(droppedMax);

            qualityIndicators = currentConn.getQualityCounters();

            // Like the dropped count above, the retry counter keeps its peak. For example, a
            // dropped count above 0 together with a retry peak above 200 meets the second
            // bad-audio test in onCallEnded.
            final int retryMax = maxValue(qualityIndicators.getRetryCount(),
                    currentConn.getReceiveStats().getRetryCount());
            qualityIndicators.setRetryCount(retryMax);
        }
    }

}

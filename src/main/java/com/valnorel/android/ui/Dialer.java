package com.valnorel.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.valnorel.android.accounts.BalanceXml;
import com.valnorel.android.accounts.RateXml;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.widget.AutoResizeTextView;

import java.util.Currency;
import java.util.Locale;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountSession;
import valnorel.AccountState;
import valnorel.AccountTask;
import valnorel.AccountTaskListener;
import valnorel.AppConfig;
import valnorel.BalanceErrorListener;
import valnorel.BalanceListener;
import valnorel.BaseActivity;
import valnorel.ButtonEnablingWatcher;
import valnorel.CallMode;
import valnorel.DebugLogger;
import valnorel.DialerHandler;
import valnorel.DialerTextWatcher;
import valnorel.VoicemailExtensionCancelListener;
import valnorel.ErrorListener;
import valnorel.HandlerEntry;
import valnorel.LineManager;
import valnorel.ListenerRegistry;
import valnorel.VoicemailExtensionConfirmListener;
import valnorel.PhoneUtils;
import valnorel.PresenceStatus;
import valnorel.QrLauncher;
import valnorel.RateErrorListener;
import valnorel.RateListener;
import valnorel.ResponseListener;
import valnorel.SecureRequest;
import valnorel.StatusBarClickListener;
import valnorel.TaskQueue;
import valnorel.UnlockDialog;
import valnorel.ValnorelDatabase;

/**
 * The dial pad screen, which can be used to enter numbers and place calls.
 */
public class Dialer extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener {

    /** This class' tag */
    private static final String TAG = "Dialer";

    // Dial pad keys

    /** The button used for displaying the user account status */
    private AutoResizeTextView statusBar;

    /** The view containing the digits that the user is dialing */
    private EditText numberField;

    /** The dialer button which is used for dialing */
    private DialpadButton dialButton;

    /** The dial pad key for QR Code scan*/
    private DialpadButton qrButton;

    /** The dial pad's backspace button */
    private View backspaceButton;

    /** The number appended to the digits when dialing with an empty field */
    private String dialedNumber = "";

    // Toning

    /** The registry entry for account status events */
    private HandlerEntry accountStatusListener;

    /** A flag that determines whether tones are enabled or disabled on the user device */
    private boolean dtmfToneEnabled;

    /** A flag that determines whether keypad tones are enabled or disabled by the user */
    private boolean keypadTonesEnabled;

    /** A flag that determines whether vibration is enabled when pressing keypad keys */
    private boolean keypadVibrationEnabled;

    /** An android object used to control the vibration of the device */
    private Vibrator vibrator;

    /** A flag that determines whether vibration is enabled when pressing keypad keys. */
    private boolean vibrateOnKey;

    /** The vibration pattern for pressing keypad keys */
    private long[] vibratePattern;

    /** The generator used to create tones when keypad keys are pressed. */
    private ToneGenerator toneGenerator;

    /** Object to lock on for tone generation */
    private Object toneLock = new Object();

    /** A singleton instance of the application */
    private final ValnorelApp app = ValnorelApp.getInstance();

    /** Watches changes of the dialed digits */
    private final DialerTextWatcher digitsWatcher = new DialerTextWatcher(this);

    /** A singleton instance of the database manager */
    public ValnorelDatabase accountManager = ValnorelDatabase.getInstance();

    /** A queue of tasks which are to be executed by the application */
    private TaskQueue eventQueue = new TaskQueue();

    /**
     * Fetched at the end of onCreate; hideKeyboard checks it for null, so calls made before that
     * point do nothing.
     */
    private InputMethodManager inputMethodManager;

    /** Denotes that a call rate is shown in the status bar */
    private boolean rateShown = false;

    /** Denotes if there is an active balance request pending */
    private boolean balanceRequested = false;

    /** Denotes if the HandlerEntry has been created yet */
    private boolean listenerRegistered = false;

    /**
     * Handles a successful balance response.
     */
    ResponseListener<BalanceXml> balanceCallback = new BalanceListener(this);

    /**
     * Handles a failed balance request.
     */
    ErrorListener balanceErrorCallback = new BalanceErrorListener(this);

    /**
     * Handles a successful rate response.
     */
    ResponseListener<RateXml> rateCallback = new RateListener(this);

    /**
     * Handles a failed rate request.
     */
    ErrorListener rateErrorCallback = new RateErrorListener(this);

    /** The handler which receives account status and rate messages and takes the necessary action */
    private static DialerHandler dialerHandler;

    /**
     * Provides a handler that is used for communication with a {@link HandlerEntry}
     *
     * @return The active dialer handler
     */
    public static DialerHandler getDialerHandler() {
        // The handler is static and onCreate replaces it, so this returns the one built by the
        // most recently created Dialer, or null before any Dialer has been created.
        return dialerHandler;
    }

    public static ValnorelApp getApp(Dialer dialer) {
        return dialer.app;
    }

    public static String setDialedNumber(Dialer dialer, String dialedNumber) {
        dialer.dialedNumber = dialedNumber;
        return dialedNumber;
    }

    /**
     * Requests the call rate for the given destination, if the account has a rate URL.
     */
    public static void requestRate(Dialer dialer, AccountConfig configuration, String destination) {
        // No request is sent when the account has no rate URL.
        String rateUrl = configuration.getRateUrl();
        if (rateUrl != null) {
            // Placeholders are replaced by plain text substitution; for example
            // "x?u=${USERNAME}&d=${DESTINATION}" with user "bob" and destination "123" becomes
            // "x?u=bob&d=123". Only the destination is URL-encoded ("+49" gives "%2B49").
            String url = rateUrl.replace("${USERNAME}", configuration.getUsername())
                    .replace("${PASSWORD}", configuration.getPassword())
                    .replace("${DESTINATION}", Uri.encode(destination));
            // Used when the default locale has no country, because Currency.getInstance then
            // throws IllegalArgumentException.
            String currency = "EUR";
            try {
                currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            } catch (IllegalArgumentException e) {
                // no currency for the default locale, keep the fallback
            }
            String rateRequestUrl = url.replace("${CURRENCY}", currency);
            new SecureRequest(rateRequestUrl, RateXml.class, dialer.rateCallback, dialer.rateErrorCallback, dialer)
                    .execute();
        }
    }

    public static boolean setRateShown(Dialer dialer, boolean rateShown) {
        dialer.rateShown = rateShown;
        return rateShown;
    }

    public static AutoResizeTextView getStatusBar(Dialer dialer) {
        return dialer.statusBar;
    }

    public static boolean isRateShown(Dialer dialer) {
        return dialer.rateShown;
    }

    public static void refreshStatusLine(Dialer dialer) {
        dialer.updateStatusLine();
    }

    /**
     * Lets the next READY status update send the balance request again.
     */
    public static boolean resetBalanceRequested(Dialer dialer) {
        dialer.balanceRequested = false;
        return false;
    }

    public static String getDigits(Dialer dialer) {
        return dialer.getDigitsText();
    }

    /**
     * The action taken when activity is created.
     *
     * @param savedInstanceState A bundle holding a state of destroyed activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the handler
        dialerHandler = new DialerHandler(this);

        setContentView(R.layout.dialer);

        numberField = (EditText) findViewById(R.id.digits);
        numberField.setOnClickListener(this);
        numberField.setOnKeyListener(this);
        numberField.addTextChangedListener(digitsWatcher);
        numberField.setCursorVisible(true);

        statusBar = (AutoResizeTextView) findViewById(R.id.statusBar);
        statusBar.setOnClickListener(new StatusBarClickListener(this));

        backspaceButton = findViewById(R.id.backspaceButton);
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnLongClickListener(this);

        // Layouts without a dial pad leave these keys, dialButton and qrButton unset; onResume
        // still calls qrButton and dialButton when an alternate dial pad style is on.
        if (findViewById(R.id.one) != null) {
            findViewById(R.id.one).setOnClickListener(this);
            findViewById(R.id.two).setOnClickListener(this);
            findViewById(R.id.three).setOnClickListener(this);
            findViewById(R.id.four).setOnClickListener(this);
            findViewById(R.id.five).setOnClickListener(this);
            findViewById(R.id.six).setOnClickListener(this);
            findViewById(R.id.seven).setOnClickListener(this);
            findViewById(R.id.eight).setOnClickListener(this);
            findViewById(R.id.nine).setOnClickListener(this);
            findViewById(R.id.star).setOnClickListener(this);
            dialButton = (DialpadButton) findViewById(R.id.dialButton);
            dialButton.setOnClickListener(this);
            dialButton.setOnLongClickListener(this);
            qrButton = (DialpadButton) findViewById(R.id.qrButton);
            qrButton.setOnClickListener(this);
            View zero = findViewById(R.id.zero);
            zero.setOnClickListener(this);
            zero.setOnLongClickListener(this);
            findViewById(R.id.pound).setOnClickListener(this);
            findViewById(R.id.one).setOnLongClickListener(this);
        }

        Resources r = getResources();
        try {
            vibrateOnKey = r.getBoolean(R.bool.config_enable_dialer_key_vibration);
            // Resources hold the pattern as ints, but Vibrator.vibrate takes longs, so each value
            // is copied across one by one.
            int[] pattern = r.getIntArray(R.array.config_virtualKeyVibePattern);
            if (pattern != null) {
                vibratePattern = new long[pattern.length];
                for (int i=0; i<pattern.length; i++) {
                    vibratePattern[i] = pattern[i];
                }
            } else {
                DebugLogger.error(TAG, "Vibrate pattern is null.");
                // Without a pattern, vibration is turned off so vibrateIfEnabled never receives a
                // null pattern.
                vibrateOnKey = false;
            }
        } catch (Resources.NotFoundException nfe) {
            DebugLogger.error(TAG, "Vibrate control bool or pattern missing.", nfe);
            vibrateOnKey = false;
        }


        // The flag stops the same activity from registering twice; onDestroy unregisters and
        // clears it.
        if (!listenerRegistered) {
            // Event 101 (an account's status changed) reaches dialerHandler, which refreshes the
            // status line.
            accountStatusListener = new HandlerEntry(101, dialerHandler);
            ListenerRegistry.getInstance().register(accountStatusListener);
            listenerRegistered = true;
        }
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        hideKeyboard();
    }

    /**
     * Method that is used to refresh the status line of the Dialer
     */
    public final void refreshStatus() {
        updateStatusLine();
    }

    /**
     * The action taken when activity is resumed (in foreground and visible to user)
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The stored number lives only while the screen is in the foreground; onPause clears it as
        // well.
        dialedNumber = "";
        AccountTask registerAccountsTask = new AccountTask(this, new AccountTaskListener(this));
        eventQueue.enqueue(registerAccountsTask);

        // The system setting defaults to 1 (on) when missing. A tone needs both this setting and
        // the app preference.
        dtmfToneEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;

        SharedPreferences prefs = app.getPrefs();
        keypadTonesEnabled = prefs.getBoolean(getText(R.string.pref_key_keypad_tones).toString(), false);
        keypadVibrationEnabled = prefs.getBoolean(getText(R.string.pref_key_keypad_vibration).toString(), false);

        // Creates a local ToneGenerator
        synchronized(toneLock) {
            if (toneGenerator == null) {
                try {
                    // The volume is 80% of the maximum; integer arithmetic gives MAX_VOLUME * 8 /
                    // 10.
                    toneGenerator = new ToneGenerator(
                            AudioManager.STREAM_DTMF,
                            ToneGenerator.MAX_VOLUME * 8 / 10);
                } catch (RuntimeException e) {
                    DebugLogger.warn(TAG, "Exception caught while creating local tone generator: " + e);
                    toneGenerator = null;
                }
            }
        }

        if (app.hasPendingNumber()) {
            // The field is cleared first so the pending number replaces what was typed. The
            // pending number is used once and then cleared.
            numberField.setText("");
            numberField.append(app.getPendingNumber());
            // We've used the number from the other activity, clear it
            app.setPendingNumber(null);
        }

        if (AppConfig.isLegacyUi() || AppConfig.isOemBuild()) {
            qrButton.applyAlternateStyle();
            dialButton.applyAlternateStyle();
        }

        updateStatusLine();
    }

    /**
     * The action taken when activity waits (no other activity is resumed)
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Release local ToneGenerator
        synchronized(toneLock) {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }

        dialedNumber = "";
        hideKeyboard();
    }

    /**
     * The action taken when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        DebugLogger.info(TAG, " - onDestroy()...  this = " + this);
        super.onDestroy();
        ListenerRegistry.getInstance().unregister(accountStatusListener);
        listenerRegistered = false;
    }

    /**
     * The action taken when one of the UI elements of the dialer are clicked on
     *
     * @param view The view that has been clicked on (could be a label or any other view)
     */
    public void onClick(View view) {
        switch (view.getId()) {

            // Digits / label
            case R.id.digits:
                // The cursor is only shown again when there is text to move through.
                if (!isDigitsEmpty()) {
                    numberField.setCursorVisible(true);
                }
                break;

            // Dial pad buttons
            case R.id.one:
                playTone(ToneGenerator.TONE_DTMF_1);
                sendKeyEvent(KeyEvent.KEYCODE_1);
                break;

            case R.id.two:
                playTone(ToneGenerator.TONE_DTMF_2);
                sendKeyEvent(KeyEvent.KEYCODE_2);
                break;

            case R.id.three:
                playTone(ToneGenerator.TONE_DTMF_3);
                sendKeyEvent(KeyEvent.KEYCODE_3);
                break;

            case R.id.four:
                playTone(ToneGenerator.TONE_DTMF_4);
                sendKeyEvent(KeyEvent.KEYCODE_4);
                break;

            case R.id.five:
                playTone(ToneGenerator.TONE_DTMF_5);
                sendKeyEvent(KeyEvent.KEYCODE_5);
                break;

            case R.id.six:
                playTone(ToneGenerator.TONE_DTMF_6);
                sendKeyEvent(KeyEvent.KEYCODE_6);
                break;

            case R.id.seven:
                playTone(ToneGenerator.TONE_DTMF_7);
                sendKeyEvent(KeyEvent.KEYCODE_7);
                break;

            case R.id.eight:
                playTone(ToneGenerator.TONE_DTMF_8);
                sendKeyEvent(KeyEvent.KEYCODE_8);
                break;

            case R.id.nine:
                playTone(ToneGenerator.TONE_DTMF_9);
                sendKeyEvent(KeyEvent.KEYCODE_9);
                break;

            case R.id.star:
                playTone(ToneGenerator.TONE_DTMF_S);
                sendKeyEvent(KeyEvent.KEYCODE_STAR);
                break;

            case R.id.zero:
                playTone(ToneGenerator.TONE_DTMF_0);
                sendKeyEvent(KeyEvent.KEYCODE_0);
                break;

            case R.id.pound:
                playTone(ToneGenerator.TONE_DTMF_P);
                sendKeyEvent(KeyEvent.KEYCODE_POUND);
                break;


            // QR code scan
            case R.id.qrButton:
                // Scanning starts only in normal mode and only when the resource flag enables the
                // button; during transfers it is blocked.
                if (app.getAudioMode().equals(CallMode.NORMAL)
                        && getResources().getBoolean(R.bool.enable_qr_button)) {
                    QrLauncher.startScan(this);
                }

                break;

            case R.id.dialButton:
                // In attended transfer mode the number is dialed as an extra call and the dialer
                // stays open. In unattended mode the call is transferred, normal mode is restored
                // and the dialer closes.
                if (app.getAudioMode().equals(CallMode.ATTENDED_TRANSFER)) {
                    DebugLogger.info(TAG, "Add call");
                    vibrateIfEnabled();
                    String number = getDigitsText();
                    // Pressing dial with an empty field recalls the stored number instead of
                    // placing a call.
                    if (isDigitsEmpty()) {
                        appendDialedDigits();
                    } else {
                        Intent intent = PhoneUtils.createCallIntent(number);
                        if (intent != null) {
                            startActivity(intent);
                            numberField.setText("");
                        }
                    }
                } else if (app.getAudioMode().equals(CallMode.UNATTENDED_TRANSFER)) {
                    DebugLogger.info(TAG, "Transfer");
                    vibrateIfEnabled();
                    String number = getDigitsText();
                    if (isDigitsEmpty()) {
                        appendDialedDigits();
                    } else {
                        PhoneUtils.transferTo(number);
                        app.setAudioMode(CallMode.NORMAL);
                        finish();
                    }
                } else {
                    DebugLogger.info(TAG, "Place call");
                    // Unlock codes are compared case-insensitively before any call is placed. On a
                    // match the field is cleared and the break skips dialing.
                    if (AppConfig.goldUnlockEnabled) {
                        // shows hidden dialog for the premium unlock
                        if (getDigitsText().equalsIgnoreCase(AppConfig.goldUnlockCode)) {
                            numberField.setText("");
                            app.setValnorelGoldOverride(true);
                            accountManager.setWideBandFlag("is_enabled", app.isValnorelGoldPurchased());
                            new UnlockDialog(this, getString(R.string.unlock_valnorel_gold_dialog_msg)).show();
                            // The current presence status is set again as it is, so it is
                            // re-published after the override changes.
                            PresenceStatus status = LineManager.getInstance().getPresenceStatus();
                            LineManager.getInstance().setPresenceStatus(status);
                            break;
                        }
                    }
                    if (AppConfig.debugUnlockEnabled) {
                        // shows hidden dialog for debug mode unlock
                        if (getDigitsText().equalsIgnoreCase(AppConfig.debugUnlockCode)) {
                            numberField.setText("");
                            app.setDebugModeEnabled(true);
                            new UnlockDialog(this, getString(R.string.unlock_debug_mode_dialog_msg)).show();
                            break;
                        }
                    }
                    vibrateIfEnabled();
                    String number = getDigitsText();
                    if (isDigitsEmpty()) {
                        appendDialedDigits();
                    } else {
                        if (PhoneUtils.canPlaceCall(true)) {
                            Intent intent = PhoneUtils.createCallIntent(number);
                            if (intent != null) {
                                // NEW_TASK is set because the call screen is started as its own
                                // task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("com.valnorel.android.ui.extra.NUMBER_FROM_DIALER", true);
                                startActivity(intent);
                                numberField.setText("");
                                PhoneUtils.trackEvent("A Call Category", "A Dial Event", "A Dial from Dialer");
                            }
                        }
                    }
                }
                break;

            // Backspace
            case R.id.backspaceButton:
                sendKeyEvent(KeyEvent.KEYCODE_DEL);
                break;

            default:
                break;
        }
    }

    /**
     * The action taken when one of the elements of the Dialer is long clicked
     *
     * @param view The element that received a long click
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.one:
                AppConfig.onVoicemailShortcut();
                // Speed dial for voicemail
                boolean phoneSelected = PhoneUtils.canPlaceCall(true);
                if (phoneSelected) {
                    // Only one size check matters here: more than one account means the user must
                    // choose, and request code 2 returns that choice in onActivityResult.
                    if (!accountManager.getAllAccounts().isEmpty() && accountManager.getAllAccounts().size() > 1) {
                        Intent intent = new Intent(getApplicationContext(), AccountSelectionActivity.class);
                        intent.putExtra("show_default_account", false);
                        intent.putExtra("show_account_status", true);
                        intent.putExtra("title", getString(R.string.select_voicemail_account));
                        startActivityForResult(intent, 2);
                    } else {
                        // The default account is used without a null check, so this needs at least
                        // one account when phoneSelected is true.
                        Account account = accountManager.getDefaultAccount();
                        String mbox = account.getVoicemailExtension();
                        if (mbox == null || mbox.equals("")) {
                            // no voicemail extension yet
                            showVoicemailExtensionDialog(account);
                        } else {
                            dialVoicemail(account);
                        }
                    }
                }
                return true;
            case R.id.zero:
                // A long press on zero types "+" for international numbers. Its click, which typed
                // "0", has not happened, because a handled long press suppresses the click.
                sendKeyEvent(KeyEvent.KEYCODE_PLUS);
                return true;
            case R.id.dialButton:
                // Consuming the long press keeps it from also counting as a dial click.
                return true;
            case R.id.backspaceButton:
                numberField.getText().clear();
                // The pressed state is cleared by hand, because the field is cleared while the
                // finger is still down.
                backspaceButton.setPressed(false);
                return true;

        }
        return false;
    }

    /**
     * Plays the specified tone for 150 milliseconds.
     * The tone is played locally, using the DTMF audio stream.
     * Tones are played only if the "Audible touch tones" settings is enabled.
     *
     * @param tone a tone code from {@link android.media.ToneGenerator}
     */
    private void playTone(int tone) {
        // Tones need both the system setting and the app preference, and they are skipped when the
        // ringer is silent or set to vibrate.
        if (!dtmfToneEnabled || !keypadTonesEnabled) {
            return;
        }

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audio.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        synchronized (toneLock) {
            if (toneGenerator == null) {
                DebugLogger.warn(TAG, "playTone: mToneGenerator == null, tone: " + tone);
                return;
            }

            // Start the new tone (will stop any playing tone)
            toneGenerator.startTone(tone, 150);
        }
    }

    private void sendKeyEvent(int keyCode) {
        vibrateIfEnabled();
        // The key is sent straight to the field, so the text watcher and cursor handling work as
        // if the key were typed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        numberField.onKeyDown(keyCode, event);
    }

    /**
     * Vibrate the phone (if active) according to {@link #vibrateOnKey} and {@link #keypadVibrationEnabled}.
     */
    private synchronized void vibrateIfEnabled() {
        // Vibration needs both the resource setting and the user preference. A pattern repeat
        // index of -1 plays the pattern once.
        if (vibrateOnKey && keypadVibrationEnabled) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(vibratePattern, -1);
        }
    }

    /**
     * Appends the stored number to the digits field, or plays an error tone when there is none.
     */
    private void appendDialedDigits() {
        if (!TextUtils.isEmpty(dialedNumber)) {
            numberField.append(dialedNumber);
        } else {
            playTone(ToneGenerator.TONE_PROP_NACK);
        }
    }

    /**
     * Updates the account status line, based on the configured accounts
     */
    private void updateStatusLine() {

        AccountSession session = app.getCurrentAccount();
        AccountConfig configuration;

        // There is a current session
        if (session != null) {
            configuration = session.getConfig();
            AccountState state = configuration.getState();
            String accountName = configuration.getAccountName();

            switch (state) {

                // The user is ready to receive and place calls
                case READY:
                    statusBar.setTextColor(getResources().getColor(R.color.user_ready));
                    statusBar.setText(getString(R.string.dialer_label_ready, accountName));
                    statusBar.resizeText();

                    // Start balance request
                    if (!balanceRequested) {
                        String balanceUrl = configuration.getBalanceUrl();
                        if (balanceUrl != null) {
                            String url = balanceUrl
                                    .replace("${USERNAME}", configuration.getUsername())
                                    .replace("${PASSWORD}", configuration.getPassword())
                                    .replace("${CURRENCY}", "");
                            SecureRequest secureRequest = new SecureRequest(url, BalanceXml.class,
                                    balanceCallback, balanceErrorCallback, this);
                            secureRequest.execute();
                        }
                        balanceRequested = true;
                    }

                    break;

                // The user is not ready and cannot place calls
                case NOT_REGISTERED:
                    statusBar.setTextColor(getResources().getColor(R.color.user_not_registered));
                    statusBar.setText(getString(R.string.dialer_label_not_ready, accountName));
                    break;

                // The user registration has disconnected/failed
                case FAILED:
                case DISCONNECTED:
                    statusBar.setTextColor(getResources().getColor(R.color.user_failed));
                    statusBar.setText(getString(R.string.dialer_label_registration_failed, accountName));
                    break;

                // The user is currently registering
                case REGISTERING:
                    statusBar.setTextColor(getResources().getColor(R.color.user_registering));
                    statusBar.setText(getString(R.string.dialer_label_registering, accountName));
                    break;
                default:
                break;

            }

        // There is no session (the user is not registered)
        } else {
            statusBar.setTextColor(getResources().getColor(R.color.user_not_registered));
            statusBar.setText(R.string.dialer_label_not_registered);
        }

        // For add/transfer modes status bar should show appropriate text
        if (app.getAudioMode().equals(CallMode.ATTENDED_TRANSFER)) {
            statusBar.setTextColor(Color.WHITE);
            statusBar.setText(R.string.dialer_label_add_call);
        } else if (app.getAudioMode().equals(CallMode.UNATTENDED_TRANSFER)) {
            statusBar.setTextColor(Color.WHITE);
            statusBar.setText(R.string.dialer_label_transfer);
        }
    }

    /**
     * Determines whether the digits field in the dialer layout is empty
     *
     * @return true if no digits were entered
     */
    private boolean isDigitsEmpty() {
        return numberField.length() == 0;
    }

    /**
     * Handles the "Enter" key on the digits field
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;

        switch (view.getId()) {

            // Presses on the digits region of the dialer
            case R.id.digits:
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    numberField.setCursorVisible(true);
                    hideKeyboard();
                    result = true;
                }
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Removes the keyboard from the screen
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
        }
    }

    /**
     * This action is triggered when the user selects an account from the Account selection activity
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // QR scan result (QrLauncher.startScan)
        QrLauncher.onScanResult(this, requestCode, resultCode, intent);

        // Account selection result
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            int pos = intent.getIntExtra("selected_account", -1);
            Account account = accountManager.getAccount(pos);
            AccountConfig configuration = app.telephony.getAccountConfig(pos);

            // There is no associated configuration
            if (configuration == null) {
                return;
            } else {
                // The account is only selected if a live telephony entry exists for this user id;
                // otherwise the status stays as it is.
                if (app.telephony.getAccountByUserId(configuration.getUserId()) != null) {
                    app.nativeLib.selectAccount(account);
                    updateStatusLine();
                }
            }
        }
        // Voicemail account selection result
        if (requestCode == 2
                && resultCode == RESULT_OK) {
            int pos = intent.getIntExtra("selected_account", -1);
            Account account = accountManager.getAccount(pos);
            if (account.getVoicemailExtension() == null || account.getVoicemailExtension().equals("")) {
                // no voicemail extension yet
                showVoicemailExtensionDialog(account);
            } else {
                dialVoicemail(account);
            }
        }
    }

    /**
     * Gets and returns the text in the input digits field
     *
     * @return The user inserted digits
     */
    private String getDigitsText() {
        return numberField.getText().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showVoicemailExtensionDialog(Account account) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.pref_voicemail_extension);
        alertBuilder.setCancelable(true);

        View inputView = getLayoutInflater().inflate(R.layout.edit_voicemail_extension, null);
        alertBuilder.setView(inputView);

        EditText input = (EditText) inputView.findViewById(R.id.voicemail_extension_edittext);

        alertBuilder.setPositiveButton(getString(R.string.ok),
                new VoicemailExtensionConfirmListener(this, input, account));
        alertBuilder.setNegativeButton(getString(R.string.button_cancel),
                new VoicemailExtensionCancelListener(this));

        AlertDialog alert = alertBuilder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.show();

        Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK starts out disabled; the watcher turns it on once the input allows it. The button
        // only exists after show(), so this must come after that call.
        button.setEnabled(false);
        input.addTextChangedListener(new ButtonEnablingWatcher(this, input, button));
    }

    public final void dialVoicemail(Account account) {
        String mbox = account.getVoicemailExtension();
        // termConf is used without a null check, so the account needs a telephony config.
        AccountConfig termConf = app.telephony.getAccountConfig(account.getAccountId());
        Intent intent = PhoneUtils.createCallIntent(mbox);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", termConf.getUserId());
        intent.putExtra("com.valnorel.android.ui.extra.NUMBER_FROM_DIALER", true);
        startActivity(intent);
    }
}

/*
 * Holds the process-wide state and services of a calling app. On start it installs a crash
 * handler, creates its data folders, loads preference defaults and the native library, and builds
 * the audio, ringer, wake-lock and proximity helpers before running the feature initializers.
 * Phone-state changes arrive through setPhoneState and updateWakeState, which drive the screen
 * wake locks through setWakeState and the proximity lock through updateProximityLock.
 * updateProximityLock is also re-run by orientation changes and by setScreenOffAllowed.
 * setCallMonitoring switches the call listener, network monitoring, screen receiver and manifest
 * receivers on or off together. Purchase flags live in shared preferences, and getSystemService
 * serves two lazily built contact objects.
 */
package com.valnorel.android.phone;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.CallLog;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.push.PushGcmListenerService;
import com.valnorel.android.ui.InCallScreen;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import valnorel.AppConfig;
import valnorel.AccountConfig;
import valnorel.AccountSession;
import valnorel.AppEventHandler;
import valnorel.AudioHelper;
import valnorel.AudioInitializer;
import valnorel.CallAudio;
import valnorel.CallController;
import valnorel.CallEventListener;
import valnorel.CallManager;
import valnorel.CallMode;
import valnorel.CallRouter;
import valnorel.CallState;
import valnorel.CallStateListener;
import valnorel.CodecInitializer;
import valnorel.ConnectionListener;
import valnorel.ConnectionState;
import valnorel.ContactListFilter;
import valnorel.ContactPhotoCache;
import valnorel.ContactsInitializer;
import valnorel.NoUploadReportSender;
import valnorel.CrashHandler;
import valnorel.CrashInfo;
import valnorel.DebugLogger;
import valnorel.DeviceProfile;
import valnorel.ComponentRegistry;
import valnorel.ContextLifecycle;
import valnorel.GoogleAccounts;
import valnorel.HandlerEntry;
import valnorel.KillerThread;
import valnorel.LineManager;
import valnorel.ListenerRegistry;
import valnorel.NativeLibrary;
import valnorel.NetworkInitializer;
import valnorel.NetworkManager;
import valnorel.OrientationListener;
import valnorel.OrientationSensor;
import valnorel.PhoneState;
import valnorel.PhoneUtils;
import valnorel.CallMonitoringInitializer;
import valnorel.RingerController;
import valnorel.TrackerKey;
import valnorel.AnalyticsTracker;
import valnorel.ScreenReceiver;
import valnorel.TaskQueue;
import valnorel.WakeState;
import valnorel.NetworkConnection;
import valnorel.ValnorelDatabase;
import valnorel.ValnorelSettings;

public class ValnorelApp extends Application implements OrientationListener {

    /**
     * Stays null until the first getSystemService("contactPhotos") call builds and initialises it.
     */
    private ContactPhotoCache contactPhotoCache;
    public CallController callController;
    /**
     * Both folders sit under AppConfig.valnorelDataDir and are created in onCreate after that root
     * folder.
     */
    public static final String recordingsDir = AppConfig.valnorelDataDir + "CallRecordings/";
    public static final String dumpDir = AppConfig.valnorelDataDir + "dump/";
    public Activity currentActivity;

    protected InCallScreen inCallScreen;

    public ValnorelDatabase settings;

    /**
     * Set in the constructor, so the static getters only work once the platform has constructed
     * the Application; before that, getContext throws a NullPointerException.
     */
    private static ValnorelApp instance;

    public ValnorelApp() {
        instance = this;
    }

    public static ValnorelApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Returns the application context, not the Application itself, so the result is the same
        // whichever component calls it.
        return instance.getApplicationContext();
    }

    private Thread.UncaughtExceptionHandler crashHandler;

    public final Thread.UncaughtExceptionHandler getCrashHandler() {
        return crashHandler;
    }

    @Override
    public void onCreate() {
        // deviceInfo is built first because the crash report data below reads its device id.
        userAgent = GoogleAccounts.getUserAgent(this);
        deviceInfo = DeviceProfile.forDevice(this);

        CrashInfo crashReportInfo = new CrashInfo();
        crashReportInfo.customData = deviceInfo.getDeviceId();
        crashReportInfo.customInfo = GoogleAccounts.getAppCode(this);

        // The new handler receives the previous default handler, and it is installed before
        // super.onCreate, so an exception thrown in the rest of startup reaches it.
        crashHandler = new CrashHandler(this,
                Thread.getDefaultUncaughtExceptionHandler(),
                crashReportInfo,
                new NoUploadReportSender());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        super.onCreate();

        settings = ValnorelDatabase.getInstance();

        // These component names are what setOutgoingReceiverEnabled and
        // setConnectivityReceiverEnabled switch in the package manager.
        outgoingCallReceiver = new ComponentName(getPackageName(), OutgoingCallReceiver.class.getCanonicalName());
        connectivityReceiver = new ComponentName(getPackageName(), ConnectivityReceiver.class.getCanonicalName());
        try
        {
            // If the package lookup fails, the exception is only logged: versionName stays null
            // and versionCode stays 0.
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0 ).versionName;
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0 ).versionCode;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            DebugLogger.error("ValnorelApp", ex.getMessage(), ex);
        }
        // File.mkdir creates only the last folder of a path, so the data root must exist before
        // the subfolders below. Its return value is ignored, so a failure is not reported here.
        File rootDir = new File(AppConfig.valnorelDataDir);
        if (!rootDir.isDirectory())
        {
            rootDir.mkdir();
        }

        File recordingsDirectory = new File(recordingsDir);
        if (!recordingsDirectory.isDirectory())
        {
            recordingsDirectory.mkdir();
        }

        File dumpDirectory = new File(dumpDir);
        if (!dumpDirectory.isDirectory())
        {
            dumpDirectory.mkdir();
        }

        File logDir = new File(AppConfig.valnorelDataDir + "log/");
        if (!logDir.isDirectory())
        {
            logDir.mkdir();
        }

        // getLogger and destroyComponents use this registry, so it must be set before either is
        // called; refreshComponents rebuilds it if it is null.
        componentRegistry = new ComponentRegistry(this);

        // With readAgain true, defaults from the three XML files are written for keys that have no
        // value yet, and values already set are kept. This must run before the preferences are
        // read below.
        PreferenceManager.setDefaultValues(this, R.xml.audio_preferences, true);
        PreferenceManager.setDefaultValues(this, R.xml.advanced_preferences, true);
        PreferenceManager.setDefaultValues(this, R.xml.connectivity_preference, true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Analytics counts as enabled when the key is absent, and the opt-out flag passed on is
        // its inverse.
        boolean analyticsEnabled = prefs.getBoolean(getText(R.string.pref_key_use_google_analytics).toString(), true);
        ValnorelSettings.getInstance(this).setAnalyticsOptOut(!analyticsEnabled);

        AppEventHandler appEventHandler = new AppEventHandler(this);
        // One handler instance is registered under two event ids, so both kinds of event reach the
        // same object.
        ListenerRegistry.getInstance().register(new HandlerEntry(101, appEventHandler));
        ListenerRegistry.getInstance().register(new HandlerEntry(105, appEventHandler));

        notifier = new NetworkConnection(this);
        notifier.addListener(new ConnectionListener()
        {
            public void onStateChanged(ConnectionState state)
            {
                // Back on a network the phone's address may have changed: the accounts register again,
                // on a network the connectivity settings allow.
                if (state == ConnectionState.RECONNECTED && notifier.shouldRunOnCurrentNetwork())
                {
                    PushGcmListenerService.registerActiveAccounts();
                }
            }
        });

        try
        {
            // If the library cannot link or its static initialiser throws, killProcess ends the
            // process after a four-second wait, and the rest of onCreate never runs.
            nativeLib = NativeLibrary.load();
        }
        catch (UnsatisfiedLinkError eUnsatisfiedLinkError)
        {
            killProcess();
        }
        catch (ExceptionInInitializerError eExceptionInInitializerError)
        {
            killProcess();
        }
        // The engine delivers its events only while they are polled.
        startService(new Intent(this, PollEventsService.class));
        audioHelper = new AudioHelper();
        CallRouter.init(this);

        // callAudio must exist before the CallController below, which receives it.
        callAudio = new CallAudio(this);
        ringer = new RingerController();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The full lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The partial
        // lock with ON_AFTER_RELEASE lets the screen stay on briefly after release.
        fullWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                , "ValnorelApp");
        partialWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE
                , "ValnorelApp");
        try
        {
            // On devices without this lock type, newWakeLock throws IllegalArgumentException and
            // proximityWakeLock stays null. Then hasProximityLock is false, no orientation sensor
            // is made and updateProximityLock does nothing.
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ValnorelApp");
        }
        catch (IllegalArgumentException exce)
        {
            // Proximity wake lock is not available on this device.
        }
        if (hasProximityLock())
        {
            // The app is both the context and the listener, so sensor readings arrive in
            // onOrientationChanged.
            orientationSensor = new OrientationSensor(this, this);
        }

        // Static, so getCallEventListener returns it without an instance.
        callEventListener = LineManager.createEventListener();
        callController = new CallController(this, callAudio, new TaskQueue());

        // The user setting overrides the device check. When the lock exists but proximitySupported
        // is false, updateProximityLock falls back to sending events instead of holding the lock.
        if (!prefs.getBoolean(getText(R.string.pref_key_disable_proximity_sensor).toString(), false))
        {
            proximitySupported = isProximitySupported();
        }
        else
        {
            proximitySupported = false;
        }

        ContactsInitializer.init(this);
        AudioInitializer.init(this);
        CallMonitoringInitializer.init(this);
        NetworkInitializer.init(this);
        CodecInitializer.init(this);

        // A call log counts as present only if the query returns a cursor. The cursor is closed at
        // once, since only its existence matters.
        hasCallLog = false;
        String[] projection = new String[] { CallLog.Calls._ID };
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, null);
        if (cursor != null)
        {
            hasCallLog = true;
            cursor.close();
        }
        networkManager = NetworkManager.getInstance();
    }

    private ComponentRegistry componentRegistry;

    /**
     * Looks up the component registered for the given module name in componentRegistry.
     */
    public final ContextLifecycle getLogger(String module)
    {
        return componentRegistry.getComponent(module);
    }

    /**
     * This recreates the component registry if it is null, otherwise it refreshes the existing one.
     */
    public final void refreshComponents()
    {
        if (componentRegistry == null)
        {
            componentRegistry = new ComponentRegistry(this);
        }
        else
        {
            componentRegistry.initialize(this);
        }
    }

    public final void destroyComponents()
    {
        componentRegistry.destroy(this);
    }

    /*
     * CallEventListener for lines.
     */
    private static CallEventListener callEventListener = null;

    /*
     * Helper component for audio.
     */
    private CallAudio callAudio;

    /*
     * Ringer of incoming calls.
     */
    public RingerController ringer;

    public final CallAudio getCallAudio()
    {
        return callAudio;
    }

    private boolean screenOffAllowed;

    /**
     * Re-runs the proximity decision at once with the CallManager's current state. setPhoneState
     * resets this flag to false on every change of state.
     */
    public final void setScreenOffAllowed(boolean screenOffAllowed)
    {
        this.screenOffAllowed = screenOffAllowed;

        updateProximityLock(telephony.getPhoneState());
    }

    /*
     * Flag for pending tasks.
     */
    private boolean pendingFlag;

    public final boolean isPendingFlag()
    {
        return pendingFlag;
    }

    public final void clearPendingFlag()
    {
        pendingFlag = false;
    }

    /*
     * Native library, loaded at startup.
     */
    public NativeLibrary nativeLib;

    /*
     * Helper object for audio-related operations.
     */
    public AudioHelper audioHelper;

    public NetworkConnection notifier;

    public NetworkManager networkManager;

    /*
     * Property of app.
     */
    public String versionName;
    public int versionCode;
    public String userAgent;

    public final AccountSession getCurrentAccount()
    {
        // Delegates to CallManager; the result can be null when no session exists, as
        // updateWakeState allows.
        return telephony.getCurrentAccount();
    }

    public final void setInCallScreenInstance(InCallScreen screen)
    {
        inCallScreen = screen;
    }

    /**
     * Package-private and starts at IDLE. setPhoneState changes it and ignores a repeat of the
     * current value.
     */
    PhoneState phoneState = PhoneState.IDLE;

    public final PhoneState getPhoneState()
    {
        return phoneState;
    }

    private WakeState wakeState = WakeState.SLEEP;

    /**
     * This only ever requests FULL or SLEEP. FULL is requested while ringing or dialing, or when
     * the call asks to keep the screen on and the in-call screen is in the foreground. With no
     * current session, the state is treated as IDLE and SLEEP is requested. Once nothing rings
     * (answered, rejected or missed) the ringtone stops.
     */
    public final void updateWakeState()
    {
        AccountSession session = telephony.getCurrentAccount();
        // A missing session is treated as IDLE, so the ringtone stops and SLEEP is requested.
        PhoneState ps = session == null ? PhoneState.IDLE : session.getState();
        boolean foreground = isInCallScreenForeground();

        if (inCallScreen != null)
        {
            // Also called on the engine's polling thread: the screen is refreshed on the UI thread.
            final InCallScreen screen = inCallScreen;
            screen.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    screen.refreshUi();
                }
            });
        }

        if (ps != PhoneState.RINGING)
        {
            PhoneUtils.stopRingtone(this);
        }
        boolean ringing = ps == PhoneState.RINGING;
        // The DIALING check reads the current call of the session, so it applies only while a
        // session exists.
        boolean dialing = session == null ? false : session.getCurrentCall().getState() == CallState.DIALING;
        boolean keepScreenOn = session == null ? false : (PhoneUtils.shouldKeepScreenOn(session) && foreground);

        // Example: an OFFHOOK call whose session asks to keep the screen on, with the in-call
        // screen in the background, is neither ringing nor dialing and fails the foreground test,
        // so SLEEP is requested.
        WakeState requested = (ringing || dialing || keepScreenOn)
                ? WakeState.FULL
                : WakeState.SLEEP;

        setWakeState(requested);
    }

    public final void setPhoneState(PhoneState newState)
    {
        // A repeat of the current state does nothing: proximity, orientation, screen-off and
        // keyguard updates all run only on a real change.
        if (newState != phoneState)
        {
            phoneState = newState;

            // This runs before the orientation reset below, so it still uses the last reported
            // orientation.
            updateProximityLock(newState);

            if (orientationSensor != null)
            {
                // After the reset, later calls to updateProximityLock treat the orientation as
                // UNDEFINED and keep the proximity lock off until the sensor reports a new value.
                orientation = Configuration.ORIENTATION_UNDEFINED;

                orientationSensor.setOffhook(newState == PhoneState.OFFHOOK);
            }

            // Cleared after the proximity update, so a screen-off permission granted by
            // setScreenOffAllowed lasts only within one phone state.
            screenOffAllowed = false;

            if (inCallScreen != null)
            {
                // The engine reports calls on its polling thread; the window is changed on the UI thread.
                final InCallScreen screen = inCallScreen;
                final boolean offhook = newState == PhoneState.OFFHOOK;
                screen.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // The keyguard is dismissed while OFFHOOK and restored for any other
                        // state.
                        screen.setDismissKeyguard(offhook);
                    }
                });
            }
        }
    }

    public final boolean isInCallScreenForeground()
    {
        // False whenever no in-call screen has been registered through setInCallScreenInstance.
        return inCallScreen == null ? false : inCallScreen.isScreenResumed();
    }

    public final void finishInCallScreen()
    {
        if (inCallScreen != null)
        {
            inCallScreen.finish();
        }
    }

    /*
     * Wake lock for receiving incoming calls.
     */
    private PowerManager.WakeLock fullWakeLock;
    private PowerManager.WakeLock partialWakeLock;

    public final void setWakeState(WakeState requested)
    {
        // Locked on this, which is shared with getTracker, because wake-state changes can come
        // from both the polling thread and the UI thread.
        synchronized (this)
        {
            // Asking for the current state does nothing. This keeps each acquire matched by one
            // later release, since the locks are reference counted unless configured otherwise.
            if (wakeState != requested)
            {
                switch (requested)
                {
                    // The new lock is acquired before the old one is released, so the device does
                    // not drop to a lower wake level in between. Example: FULL to PARTIAL acquires
                    // the partial lock, then releases the full one.
                    case PARTIAL:
                        partialWakeLock.acquire();
                        if (fullWakeLock.isHeld())
                        {
                            fullWakeLock.release();
                        }
                        break;

                    case FULL:
                        fullWakeLock.acquire();
                        if (partialWakeLock.isHeld())
                        {
                            partialWakeLock.release();
                        }
                        break;

                    // SLEEP, and any other value, releases both locks if held.
                    default:
                        if (fullWakeLock.isHeld())
                        {
                            fullWakeLock.release();
                        }
                        if (partialWakeLock.isHeld())
                        {
                            partialWakeLock.release();
                        }
                        break;
                }

                // Recorded only after the locks have changed, inside the same lock, so the field
                // always matches the locks held.
                wakeState = requested;
            }
        }
    }

    private SharedPreferences prefs;

    public final void openDialer()
    {
        startActivity(PhoneUtils.createDialerIntent());
    }

    /**
     * Null means no number is pending, which is what hasPendingNumber tests.
     */
    private String pendingNumber;

    private PowerManager.WakeLock proximityWakeLock;
    private OrientationSensor orientationSensor;
    /**
     * Starts true and is set in onCreate from the user setting and the device check. proximityHeld
     * tracks the fallback "screen off" state used when the lock is not supported.
     */
    public boolean proximitySupported = true;
    public boolean proximityHeld = false;

    /**
     * The screen should turn off when the state is OFFHOOK or screen-off is allowed, and the
     * orientation is neither landscape nor undefined. Example: OFFHOOK in PORTRAIT acquires the
     * lock, and a switch to LANDSCAPE then releases it.
     */
    public final void updateProximityLock(PhoneState state)
    {
        if (hasProximityLock())
        {
            // Synchronised on the lock object because the call can come from the sensor, from
            // setPhoneState and from setScreenOffAllowed.
            synchronized (proximityWakeLock)
            {
                boolean orientationCondition = (orientation == Configuration.ORIENTATION_LANDSCAPE
                        || orientation == Configuration.ORIENTATION_UNDEFINED);
                if ((state == PhoneState.OFFHOOK || screenOffAllowed) && !orientationCondition)
                {
                    if (proximitySupported)
                    {
                        // The isHeld checks make repeated calls idempotent, so a reference-counted
                        // lock is never acquired twice or released when free.
                        if (!proximityWakeLock.isHeld())
                        {
                            proximityWakeLock.acquire();
                        }
                    }
                    else
                    {
                        // Without the platform lock, event 102 is sent only when proximityHeld
                        // flips, so listeners see each transition once and never see repeats.
                        if (!proximityHeld)
                        {
                            proximityHeld = true;
                            sendProximityEvent();
                        }
                    }
                }
                else
                {
                    if (proximitySupported)
                    {
                        if (proximityWakeLock.isHeld())
                        {
                            proximityWakeLock.release();
                        }
                    }
                    else
                    {
                        if (proximityHeld)
                        {
                            proximityHeld = false;
                            sendProximityEvent();
                        }
                    }
                }
            }
        }
    }

    private static void sendProximityEvent()
    {
        ListenerRegistry.getInstance().onEvent(102, null);
    }

    public static boolean isProximitySupported()
    {
        String brand = Build.BRAND;
        int sdkVersion = Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        // Example: SDK 10 with manufacturer "HTC" becomes "htc" after lowercasing and returns
        // false, while SDK 15 returns true. The brand is compared as reported, without
        // lowercasing.
        return (sdkVersion >= 9) &&
                !((sdkVersion == 9 || sdkVersion == 10) &&
                        (manufacturer.contains("htc") || brand.contains("htc")));
    }

    private boolean hasProximityLock()
    {
        // Null only when the wake lock could not be created in onCreate.
        return proximityWakeLock != null;
    }

    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    @Override
    public final void onOrientationChanged(int newOrientation)
    {
        // Stored before the update so updateProximityLock sees the new orientation. The phone
        // state comes from CallManager, not from the phoneState field.
        this.orientation = newOrientation;

        updateProximityLock(telephony.getPhoneState());
    }

    public final SharedPreferences getPrefs()
    {
        return prefs;
    }

    public final String getPendingNumber()
    {
        return pendingNumber;
    }

    public final void setPendingNumber(String number)
    {
        pendingNumber = number;
    }

    public final boolean hasPendingNumber()
    {
        return pendingNumber != null;
    }

    public final void setPurchaseAvailable()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("purchase_available", true);
        // commit writes synchronously; its success result is ignored here and in the other
        // purchase setters.
        editor.commit();
    }

    public final boolean isG729Purchased()
    {
        return prefs.getBoolean("g729_purchased", false);
    }

    public final void setG729Purchased(boolean val)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("g729_purchased", val);
        editor.commit();
    }

    public final boolean isH264Purchased()
    {
        return prefs.getBoolean("h264_purchased", false);
    }

    public final void setH264Purchased(boolean val)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("h264_purchased", val);
        editor.commit();
    }

    public final boolean isValnorelGoldPurchased()
    {
        // The override is held only in memory, so it lasts until the process ends, while the
        // stored flag persists.
        return prefs.getBoolean("valnorel_gold_purchased", false) || valnorelGoldOverride;
    }

    public final void setValnorelGoldPurchased(boolean val)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("valnorel_gold_purchased", val);
        editor.commit();
    }

    private CallStateListener proximityMonitor;
    private boolean screenReceiverRegistered = false;

    public final void setCallMonitoring(boolean enabled)
    {
        // The branch below follows what PhoneUtils reports after the change, not the argument
        // itself.
        PhoneUtils.setMonitoringEnabled(enabled);

        if (PhoneUtils.isMonitoringEnabled())
        {
            if (proximityMonitor == null)
            {
                // The listener is created once and reused across enable and disable cycles.
                proximityMonitor = new CallStateListener(this);
            }
            proximityMonitor.startListening();

            setConnectivityReceiverEnabled(true);
            notifier.startMonitoring();
            // The flag prevents a second registration, and in the disable branch it prevents
            // unregistering a receiver that is not registered, which would throw
            // IllegalArgumentException.
            if (!screenReceiverRegistered)
            {
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);

                registerReceiver(screenReceiver, filter);
                screenReceiverRegistered = true;
            }

            setOutgoingReceiverEnabled(true);
        }
        else
        {
            if (proximityMonitor != null)
            {
                proximityMonitor.stopListening();
            }
            notifier.stop();

            setConnectivityReceiverEnabled(false);

            if (screenReceiverRegistered)
            {
                unregisterReceiver(screenReceiver);
                screenReceiverRegistered = false;
            }

            setOutgoingReceiverEnabled(false);
        }

        // Cleared on both branches, after the receivers have been switched.
        pendingUpdate = false;
    }

    private DeviceProfile deviceInfo;

    public final DeviceProfile getDeviceInfo()
    {
        return deviceInfo;
    }

    /**
     * Created while the app object is constructed and reused each time setCallMonitoring registers
     * it.
     */
    private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    private boolean dialogShown = false;

    public CallManager telephony = CallManager.getInstance();

    /**
     * Two custom names, "contactPhotos" and "contactListFilter", return lazily built objects. The
     * photo cache is initialised once, on its first request. Every other name goes to the
     * platform.
     */
    @Override
    public Object getSystemService(String name)
    {
        final Object service;
        // Any other name goes to the platform, so callers use the same lookup for platform
        // services and for these two objects.
        if ("contactPhotos".equals(name))
        {
            if (contactPhotoCache == null)
            {
                contactPhotoCache = ContactPhotoCache.create(this);
                // init runs only here, right after creation, so it happens once per built cache.
                contactPhotoCache.init();
            }

            service = contactPhotoCache;
        }
        else if ("contactListFilter".equals(name))
        {
            if (contactListFilter == null)
            {
                contactListFilter = ContactListFilter.create(this);
            }

            service = contactListFilter;
        }
        else
        {
            service = super.getSystemService(name);
        }

        return service;
    }

    private ContactListFilter contactListFilter;
    public boolean pendingUpdate = false;

    private ComponentName outgoingCallReceiver;
    private ComponentName connectivityReceiver;

    private void setOutgoingReceiverEnabled(boolean enabled)
    {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // The enabled state of a manifest component persists across restarts; DONT_KILL_APP keeps
        // the running process alive when it changes.
        getPackageManager().setComponentEnabledSetting(outgoingCallReceiver, state,
                PackageManager.DONT_KILL_APP);
    }

    private void setConnectivityReceiverEnabled(boolean enabled)
    {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        getPackageManager().setComponentEnabledSetting(connectivityReceiver, state,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * This sets THREAD_PRIORITY_LOWEST, the lowest priority. resetThreadPriority()
     * restores THREAD_PRIORITY_DEFAULT.
     */
    public static void lowerThreadPriority()
    {
        GoogleAccounts.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
    }

    public static void resetThreadPriority()
    {
        GoogleAccounts.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    }

    private boolean hasCallLog;

    public final boolean hasCallLog()
    {
        return hasCallLog;
    }

    public static void updateAudio(Object obj)
    {
        // A null argument does nothing. Any other argument must be an AccountConfig, or the cast
        // throws ClassCastException.
        if ((AccountConfig) obj != null)
        {
            CallRouter.getInstance().setActive(true);
        }
    }

    private CallMode audioMode = CallMode.NORMAL;

    public final CallMode getAudioMode()
    {
        return audioMode;
    }

    public final void setAudioMode(CallMode mode)
    {
        this.audioMode = mode;
    }

    public final void clearDialogShown()
    {
        dialogShown = false;
    }

    private void killProcess()
    {
        // The calling thread waits four seconds after starting the killer thread; an interrupt
        // only shortens the wait before System.exit(0).
        KillerThread killerThread = new KillerThread(this);
        killerThread.start();
        try
        {
            Thread.sleep(4000);
        }
        catch (InterruptedException interruptedException)
        {
            // Continue!
        }

        System.exit(0);
    }

    private boolean valnorelGoldOverride = false;

    public final void setValnorelGoldOverride(boolean override)
    {
        valnorelGoldOverride = override;
    }

    /**
     * These availability flags are held only in memory and start as true each time the process
     * starts.
     */
    private boolean codecAvailable = true;

    public final boolean isCodecAvailable()
    {
        return codecAvailable;
    }

    public final void setCodecAvailable(boolean val)
    {
        codecAvailable = val;
    }

    private boolean videoAvailable = true;

    public final boolean isVideoAvailable()
    {
        return videoAvailable;
    }

    public final void disableVideo()
    {
        videoAvailable = false;
    }

    private boolean sipEnabled = true;

    public final boolean isSipEnabled()
    {
        return sipEnabled;
    }

    public final void setSipEnabled(boolean val)
    {
        sipEnabled = val;
    }

    /**
     * Keys map to trackers for the life of the process. Access goes through the synchronized
     * getTracker.
     */
    private HashMap<TrackerKey, AnalyticsTracker> trackerCache = new HashMap<TrackerKey, AnalyticsTracker>();

    /**
     * Exactly one AnalyticsTracker exists per key for the life of the process. It is created on first
     * request, and the method is synchronized so concurrent callers get the same instance. Lookups
     * depend on TrackerKey's equals and hashCode.
     */
    public final synchronized AnalyticsTracker getTracker(TrackerKey key)
    {
        // Whatever createTracker returns is stored under the key and returned to every later
        // caller with an equal key.
        if (!trackerCache.containsKey(key))
        {
            AnalyticsTracker tracker = ValnorelSettings.getInstance(this).createTracker();
            trackerCache.put(key, tracker);
        }

        return trackerCache.get(key);
    }

    public static CallEventListener getCallEventListener()
    {
        return callEventListener;
    }

    /**
     * Held only in memory; it is false after each restart.
     */
    private boolean debugModeEnabled = false;

    public final boolean isDebugModeEnabled()
    {
        return debugModeEnabled;
    }

    public final void setDebugModeEnabled(boolean val)
    {
        debugModeEnabled = val;
    }

    /**
     * getCallIds returns this live set, so changes made by any caller are seen by every other
     * caller.
     */
    private Set<Long> callIds = new HashSet<Long>();

    public final Set<Long> getCallIds()
    {
        return callIds;
    }

    private Map<String, String> stringMap;

    public final Map<String, String> getStringMap()
    {
        // Created on first request and then kept, so every caller shares the same map.
        if (stringMap == null)
        {
            stringMap = new HashMap<String, String>();
        }

        return stringMap;
    }
}

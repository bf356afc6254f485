/*
 * Tracks whether the device has a usable network and reports changes as NOT_CONNECTED, CONNECTED,
 * DISCONNECTED or RECONNECTED to registered listeners. Connectivity broadcasts enter through
 * onConnectivityChanged, which hands the connected flag to handleConnectivity; that method picks
 * the next state under stateLock, notifies listeners, asks for event polling and starts or stops
 * the Wi-Fi scan watch. While nothing is connected and keep-alive is on, a receiver for scan
 * results is registered, a 30-second timeout is posted and a partial wake lock is held. On Wi-Fi
 * it also holds a Wi-Fi lock and sets the system Wi-Fi sleep policy, saving the old value so it
 * can be put back on release.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;

public class NetworkConnection
{
    private ConnectivityManager cm;
    private TelephonyManager tm;
    WifiManager wm;
    /**
     * Starts as NOT_CONNECTED; stop() and refreshConnection write it without taking stateLock,
     * while handleConnectivity and the type-change block in onConnectivityChanged change it under
     * stateLock.
     */
    private ConnectionState state = ConnectionState.NOT_CONNECTED;
    /**
     * ConnectivityManager type of the last network seen; if no network is active at construction
     * it keeps the int default 0, which is TYPE_MOBILE, so a first mobile connection does not
     * count as a type change.
     */
    private int lastNetworkType;
    private final ValnorelApp app = ValnorelApp.getInstance();
    /**
     * Created with the no-argument constructor, so it posts the scan timeout on the Looper of the
     * thread that builds this object.
     */
    final Handler handler = new Handler();
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;

    private boolean keepAliveWifi;
    private boolean runOnWifi;
    private boolean runOnTwoG;
    private boolean runOnThreeG;
    private boolean runOnFourG;
    private Context mContext;
    /**
     * Cached active NetworkInfo; refreshConnection only re-reads it while it is null, but
     * shouldRunOnCurrentNetwork overwrites it on every call.
     */
    private NetworkInfo ni;
    /**
     * Guards startWifiScan so the receiver is registered and the wake lock acquired once per scan,
     * and tells stopWifiScan whether there is a receiver to unregister.
     */
    private boolean scanning = false;
    private ArrayList<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    private final BroadcastReceiver scanReceiver = new WifiScanReceiver(this);
    private IntentFilter scanFilter;

    /**
     * Reset to false for each connectivity broadcast and set to true by requestPolling; when
     * handleConnectivity has already requested polling, the disconnect/reconnect pair for a type
     * change is skipped.
     */
    private boolean pendingReconnect = false;
    /**
     * Serialises the state transitions and listener notifications in handleConnectivity and
     * onConnectivityChanged.
     */
    private final Object stateLock = new Object();
    private SharedPreferences prefs;

    // Wraps the value in double quotes unless it is already quoted; empty input yields an empty string.
    static String convertToQuotedString(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            s = "";
        }
        else
        {
            int last = s.length() - 1;
            // A one-character string holding a quote passes this test unchanged, since its first
            // and last character are the same quote; "abc" becomes "\"abc\"" and "\"abc" is
            // wrapped again.
            if (last >= 0 && (s.charAt(0) != '"' || s.charAt(last) != '"'))
            {
                s = "\"" + s + "\"";
            }
        }
        return s;
    }

    public NetworkConnection(Context context)
    {
        mContext = context;


        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        // Every keep-alive and run-on preference defaults to true when it has not been saved.
        keepAliveWifi = app.getPrefs().getBoolean(context.getText(R.string.pref_key_keep_alive_wifi).toString(), true);
        runOnWifi = app.getPrefs().getBoolean(context.getText(R.string.pref_key_run_on_wifi).toString(), true);
        runOnTwoG = app.getPrefs().getBoolean(context.getText(R.string.pref_key_run_on_two_g).toString(), true);
        runOnThreeG = app.getPrefs().getBoolean(context.getText(R.string.pref_key_run_on_three_g).toString(), true);
        runOnFourG = app.getPrefs().getBoolean(context.getText(R.string.pref_key_run_on_four_g).toString(), true);

        ni = cm.getActiveNetworkInfo();

        if(null != ni)
        {
            lastNetworkType = ni.getType();
        }

        // Marks the state CONNECTED if the network read above is already connected; otherwise the
        // state stays NOT_CONNECTED and the scan watch below starts.
        refreshConnection();

        // Partial wake lock held only while a scan is being watched; acquired in startWifiScan and
        // released in stopWifiScan.
        wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NetworkConnection");
        if(this.state.equals(ConnectionState.NOT_CONNECTED))
        {
            startWifiScan();
        }

        // Assigned last; the scan started above does not read it, but acquireWifiLock and
        // releaseWifiLock do.
        prefs = mContext.getSharedPreferences("saved_wifi_policy", Context.MODE_PRIVATE);  
    }
    

    public final void addListener(ConnectionListener listener)
    {
        this.listeners.add(listener);
    }

    /**
     * The size is taken once, so a listener added from inside a callback is first notified on the
     * next state change.
     */
    private void notifyListeners(ConnectionState state)
    {
        if(null != this.listeners)
        {
            int size = this.listeners.size();
            for(int i=0; i < size; ++i)
            {
                this.listeners.get(i).onStateChanged(state);
            }
        }
    }

    public final ConnectionState getState()
    {
        return this.state;
    }

    /**
     * Only ever moves the state to CONNECTED; it never lowers it, and a cached non-null ni is not
     * re-read, so a stale connected value still yields CONNECTED.
     */
    public final void refreshConnection()
    {
        if(null == this.ni)
        {
            this.cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.ni = cm.getActiveNetworkInfo();
        }

        if(null != this.ni && this.ni.isConnected())
        {
            state = ConnectionState.CONNECTED;
        }
    }

    /**
     * Answers from the current preference flags: Wi-Fi or no active network uses runOnWifi,
     * otherwise the radio type from TelephonyManager picks the 2G, 3G or 4G flag; any type not
     * listed, such as an unknown one, leaves the result true.
     */
    public final boolean shouldRunOnCurrentNetwork()
    {
        ni = cm.getActiveNetworkInfo();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        boolean result = true;

        int networkType = tm.getNetworkType();

        if(null == ni || ni.getType() == ConnectivityManager.TYPE_WIFI)
        {
            result = this.runOnWifi;
        }
        else
        {
            // The radio type is read from TelephonyManager, not from the NetworkInfo subtype; for
            // example NETWORK_TYPE_LTE returns runOnFourG and NETWORK_TYPE_EDGE returns runOnTwoG.
            switch (networkType)
            {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    result = this.runOnThreeG;
                    break;
                 case TelephonyManager.NETWORK_TYPE_LTE:
                     result = this.runOnFourG;
                     break;
                 case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
     
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    result = this.runOnTwoG;
                    break;
            }
        }


        return result;

    }

    
    /**
     * Starts watching again after stop(): the connection is re-read and, while nothing is
     * connected, a Wi-Fi scan is started.
     */
    public final void startMonitoring()
    {
        refreshConnection();

        if(this.state.equals(ConnectionState.NOT_CONNECTED))
        {
            startWifiScan();
        }
    }

    /**
     * Drops the state to NOT_CONNECTED without notifying listeners and ends any scan watch;
     * startMonitoring re-reads the connection afterwards.
     */
    public final void stop()
    {
        this.state = ConnectionState.NOT_CONNECTED;

        stopWifiScan();
    }

    private Runnable scanTimeout = new WifiScanTimeout(this);

    /**
     * Does nothing when keep-alive is off, Wi-Fi is disabled or a scan is already being watched;
     * it only listens for scan results and does not ask WifiManager to scan.
     */
    private void startWifiScan()
    {
        if(this.keepAliveWifi && wm.isWifiEnabled() && !scanning)
        {
            scanning = true;
            if(null == scanFilter)
            {
                scanFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            }
    
            mContext.registerReceiver(this.scanReceiver, scanFilter);
            this.handler.removeCallbacks(this.scanTimeout);
            // Any earlier timeout is removed first, so at most one is pending and it fires 30000
            // ms after this start.
            this.handler.postDelayed(this.scanTimeout, 30000L);
    
            this.wakeLock.acquire();
        }
    }

    void stopWifiScan()
    {

        if(this.scanning)
        {
            this.handler.removeCallbacks(this.scanTimeout);
            scanning = false;
            // Unregistering happens only while scanning is true, because unregistering a receiver
            // that is not registered throws IllegalArgumentException.
            this.mContext.unregisterReceiver(this.scanReceiver);
        }

        // Checked apart from the scanning flag, so a held wake lock is released even when no
        // receiver is registered.
        if(this.wakeLock.isHeld())
        {
            this.wakeLock.release();
        }


    }

    public final void setKeepAliveWifi(boolean keepAliveWifi)
    {
        this.keepAliveWifi = keepAliveWifi;

        // Restarting the scan while DISCONNECTED applies the new flag at once: with keep-alive off
        // the scan stops and startWifiScan then returns without restarting it.
        if(state == ConnectionState.DISCONNECTED)
        {
            stopWifiScan();
            startWifiScan();
        }

        if(this.keepAliveWifi)
        {
            acquireWifiLock();
        }
        else
        {
            releaseWifiLock();
        }
    }

    /**
     * The run-on setters only change the in-memory flags read by shouldRunOnCurrentNetwork; they
     * write nothing to preferences.
     */
    public final void setRunOnWifi(boolean runOnWifi)
    {
        this.runOnWifi = runOnWifi;
    }

    public final void setRunOnTwoG(boolean runOnTwoG)
    {
        this.runOnTwoG = runOnTwoG;
    }

    public final void setRunOnThreeG(boolean runOnThreeG)
    {
        this.runOnThreeG = runOnThreeG;
    }

    public final void setRunOnFourG(boolean runOnFourG)
    {
        this.runOnFourG = runOnFourG;
    }

    /**
     * Holds a full Wi-Fi lock while keep-alive is on; it is not reference counted, so repeated
     * acquires are undone by one release.
     */
    public final void acquireWifiLock()
    {
        if(this.keepAliveWifi)
        {
            if(this.wifiLock == null)
            {
                this.wifiLock = this.wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "NetworkConnection.WifiLock");
                this.wifiLock.setReferenceCounted(false);
            }
            // The sleep policy is saved only when the lock is not yet held, so a second call
            // cannot overwrite the saved value with NEVER.
            if(!this.wifiLock.isHeld())
            {
                if (Platform.isWifiSleepPolicyWritable()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("network_wifi_policy", Settings.System.getInt(mContext.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT));
                    editor.commit();
                    ContentResolver cResolver = mContext.getContentResolver();
                    try{
                        // A SecurityException when writing the system setting is swallowed and the
                        // lock below is still acquired.
                        Settings.System.putInt(cResolver, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
                    } catch (SecurityException e) {
                    }
                }
                this.wifiLock.acquire();
            }
        }
    }

    /**
     * Restores the sleep policy saved by acquireWifiLock, or the platform default if none was
     * saved, only when a held lock is actually released.
     */
    public final void releaseWifiLock()
    {
        if(this.wifiLock != null && this.wifiLock.isHeld())
        {
            this.wifiLock.release();

            if (Platform.isWifiSleepPolicyWritable()) {
                SharedPreferences.Editor editor = prefs.edit();
                ContentResolver cResolver = mContext.getContentResolver();
                try {
                    Settings.System.putInt(cResolver, Settings.System.WIFI_SLEEP_POLICY, prefs.getInt("network_wifi_policy", Settings.System.WIFI_SLEEP_POLICY_DEFAULT));
                } catch (SecurityException e) {
                }
                editor.commit();
            }
        }
    }

    /**
     * Handles only CONNECTIVITY_ACTION broadcasts; a connected or disconnected active network goes
     * to handleConnectivity, while a missing active network skips it and only starts the ping
     * thread below.
     */
    @SuppressWarnings("deprecation")
    public final void onConnectivityChanged(Intent intent)
    {
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            NetworkInfo newInfo = this.cm.getActiveNetworkInfo();

            if(null != newInfo)
            {
                // Cleared before handleConnectivity so that a polling request made there for this
                // broadcast blocks the type-change notifications below.
                this.pendingReconnect = false;

                handleConnectivity(newInfo.isConnected());

                if(newInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    // Wi-Fi takes the Wi-Fi lock; any other network type releases it and restores
                    // the sleep policy.
                    acquireWifiLock();
                }
                else
                {
                    releaseWifiLock();
                }

                // The network type changed: report a disconnect followed by a reconnect.
                if (this.lastNetworkType != newInfo.getType() && !this.pendingReconnect)
                {
                    synchronized (this.stateLock)
                    {
                        this.state = ConnectionState.DISCONNECTED;
                        logState(this.state.toString());
                        this.notifyListeners(this.state);

                        this.state = ConnectionState.RECONNECTED;
                        logState(this.state.toString());

                        this.requestPolling();
                        this.notifyListeners(this.state);
                    }
                    // Only updated when the notifications ran, so a type change hidden by
                    // pendingReconnect is seen again on the next broadcast.
                    this.lastNetworkType = newInfo.getType();
                }
            }

            if(null == newInfo || !newInfo.isConnected())
            {
                // Runs for every broadcast with no active network or one not connected, whether or
                // not the state changed above.
                PingThread pt = new PingThread(new NetworkPingCallback(this, (byte) 0));
                pt.start();
            }
        }
    }

    /**
     * Does nothing until PhoneUtils is initialised, and the transitions below run only while at
     * least one listener is registered; losing the network while NOT_CONNECTED or DISCONNECTED
     * changes no state.
     */
    final void handleConnectivity(boolean isConnected)
    {
    	if (PhoneUtils.isInitialized()) {
	        synchronized (this.stateLock)
	        {
	            if(this.listeners.size() > 0)
	            {
	                if ( !isConnected && (this.state.equals(ConnectionState.CONNECTED) || this.state.equals(ConnectionState.RECONNECTED)))
                    {
                        this.state = ConnectionState.DISCONNECTED;
                        logState(this.state.toString());
                        this.notifyListeners(this.state);

	                    startWifiScan();
	                }
	                else if (isConnected && this.state.equals(ConnectionState.NOT_CONNECTED))
                    {
                        // First connection: listeners hear CONNECTED before polling is requested.
                        this.state = ConnectionState.CONNECTED;
                        logState(this.state.toString());
                        logState(String.valueOf(this.lastNetworkType));
                        this.notifyListeners(this.state);
	                    this.requestPolling();
	                    this.stopWifiScan();
	                }
	                else if (isConnected && this.state.equals(ConnectionState.DISCONNECTED))
                    {
                        // Coming back after a disconnect: polling is requested before listeners
                        // hear RECONNECTED.
                        this.state = ConnectionState.RECONNECTED;
                        logState(this.state.toString());
                        logState(String.valueOf(this.lastNetworkType));
                        this.requestPolling();
	                    this.notifyListeners(this.state);
	                    this.stopWifiScan();
	                }
	                else if (isConnected && (this.state.equals(ConnectionState.CONNECTED) || this.state.equals(ConnectionState.RECONNECTED)))
                    {
                        // Already connected: the state is kept, but polling is requested and
                        // listeners are notified again.
                        logState(this.state.toString());
                        logState(String.valueOf(this.lastNetworkType));
                        this.requestPolling();
	                    this.notifyListeners(this.state);
	                }
	            }
	
	            // Runs even with no listeners; startWifiScan returns early if a scan is already
	            // being watched.
	            if (this.state.equals(ConnectionState.NOT_CONNECTED))
                {
	                startWifiScan();
	            }
	
	            // On HTC devices, an active mobile connection while disconnected
	            // is treated as a reconnect.
	            if ("HTC".equalsIgnoreCase(Build.MANUFACTURER)
	                    && this.state.equals(ConnectionState.DISCONNECTED))
                {
	                NetworkInfo info = this.cm.getActiveNetworkInfo();
	
	                if (null != info)
	                {
	                    if (info.getType() == ConnectivityManager.TYPE_MOBILE
	                            && info.isConnectedOrConnecting())
                        {
	                        // Unlike the transitions above, this one does not write the banner to
	                        // the log.
	                        this.state = ConnectionState.RECONNECTED;
	                        this.requestPolling();
	                        this.notifyListeners(this.state);
	                        this.stopWifiScan();
	                    }
	                }
	            }
	        }
    	}
    }
    
    /**
     * Writes the state as a starred banner only when VoipContext logging is on; a
     * CertServerException from logging is ignored.
     */
    private static void logState(String state)
    {
        VoipContext context = VoipContext.getInstance();
        if (context.isLoggingEnabled()) {
            try {
                context.log("************************************************************************************************************************");
                context.log("***");
                context.log("*** " + state);
                context.log("***");
                context.log("************************************************************************************************************************");
            }
            catch(CertServerException ex) {}
        }
    }

    /**
     * Polls only while PollEventsService reports it is running; a CertServerException is logged
     * through DebugLogger.
     */
    private void requestPolling()
    {
        VoipContext context = VoipContext.getInstance();
        try {
            if(PollEventsService.isRunning())
            {
                // Set before pollEvents, so pendingReconnect is true even when the poll throws.
                this.pendingReconnect = true;
                context.pollEvents();
            }
        } catch (CertServerException e) {
        	DebugLogger.debug("NetworkConnection", e.getMessage());
        }
    }
}

package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ConnectivityReceiver;
import com.valnorel.android.phone.OutgoingCallReceiver;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.DialerIntegrationActivity;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import valnorel.stubs.ShadowSipEngine;

/** The phone's own dialer and network around the app, from the app's start with a registered account. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IntegrationTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** The phone's dialer places a call: the ordered broadcast; returns the number the phone then calls (null: none). */
	private String phoneCalls(String number) throws Exception
	{
		// An array, so the anonymous receiver can hand back the result data.
		final String[] result = new String[1];
		// The number is the broadcast's initial result data. The final receiver reads what is left
		// after the app's receivers ran, and null means the app took the call.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null,
				new BroadcastReceiver()
				{
					public void onReceive(Context context, Intent intent)
					{
						result[0] = getResultData();
					}
				}, null, Activity.RESULT_OK, number, null);
		// Lets the ordered receivers run.
		AppDriver.idle(200);
		return result[0];
	}

	private void setIntegration(boolean on)
	{
		ValnorelApp.getInstance().getPrefs().edit().putBoolean(app.getString(R.string.pref_key_dialer_integration), on).commit();
	}

	private DialerIntegrationActivity chooser(String number) throws Exception
	{
		// The app takes the call from the phone and opens its chooser with the number.
		assertNull(phoneCalls(number));
		Intent chooser = AppDriver.nextStartedActivity();
		assertEquals(number, chooser.getStringExtra("phone_number"));
		return AppDriver.start(chooser);
	}

	@Test
	public void a_outgoingCallIsPlacedWithTheChosenAccountOrHandedBackToThePhone() throws Exception
	{
		Account office = AppDriver.addAccount("Office", true);
		AppDriver.readyDialer();
		setIntegration(true);

		DialerIntegrationActivity chooser = chooser("5551234");
		assertEquals(app.getString(R.string.diler_integration_calling, "5551234"),
				((TextView) chooser.findViewById(R.id.dialer_integration_title)).getText().toString());
		ListView rows = chooser.findViewById(R.id.dialer_integration_select_phone);
		// Row 0 is the phone's GSM call. The accounts follow and are found by id, since earlier
		// cases' accounts are in the same database.
		assertEquals(app.getString(R.string.diler_integration_gsm_call), ((Account) rows.getItemAtPosition(0)).getName());
		int row = 1;
		while (((Account) rows.getItemAtPosition(row)).getAccountId() != office.getAccountId())
			row++;
		rows.performItemClick(null, row, row);
		Intent call = AppDriver.nextStartedActivity();
		assertEquals(InCallScreen.class.getName(), call.getComponent().getClassName());
		assertEquals("5551234", call.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		assertEquals(CallManager.getInstance().getAccountConfig(office.getAccountId()).getUserId(), call.getIntExtra("user_id", -1));
		// Choosing a row finishes the chooser.
		assertTrue(chooser.isFinishing());

		// GSM: the phone gets the number, and lets the call it then places through once
		chooser = chooser("5551234");
		((ListView) chooser.findViewById(R.id.dialer_integration_select_phone)).performItemClick(null, 0, 0);
		Intent gsm = AppDriver.nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, gsm.getAction());
		assertEquals("tel:5551234", gsm.getDataString());
		// No component: the call is left to the phone's own dialer.
		assertNull(gsm.getComponent());
		// The call the phone then places keeps its number and starts nothing, but only once: the
		// next one goes to the chooser again.
		assertEquals("5551234", phoneCalls("5551234"));
		assertNull(shadowOf(app).getNextStartedActivity());
		chooser("5551234");
	}

	@Test
	public void b_callMonitoringIsOnFromTheStartAndWithoutIntegrationThePhoneCallsItself() throws Exception
	{
		AppDriver.addAccount("Office", true);
		AppDriver.readyDialer();
		PackageManager pm = app.getPackageManager();
		// Both receivers are enabled and the screen-off receiver is registered from the start,
		// with no call made yet.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(app, OutgoingCallReceiver.class)));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(app, ConnectivityReceiver.class)));
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());

		setIntegration(false);
		// With integration off the number passes through untouched and nothing opens.
		assertEquals("5551234", phoneCalls("5551234"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The phone's Wi-Fi as its active network, connected or lost. */
	private static void setWifi(Context context, boolean connected)
	{
		// Arguments: detailed state, Wi-Fi type, subtype 0, availability and state, all following
		// connected.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** The app on a phone that is on Wi-Fi when the app starts. */
	public static class PhoneOnWifi extends ValnorelApp
	{
		@Override
		public void onCreate()
		{
			// Set before super.onCreate, so the app starts already on Wi-Fi and reports CONNECTED.
			setWifi(this, true);
			super.onCreate();
		}
	}

	/** Wi-Fi is lost or back: the system's connectivity broadcast. */
	private void wifi(boolean connected) throws Exception
	{
		setWifi(app, connected);
		// The system broadcast the app's connectivity receiver handles. The idle lets it run.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.idle(200);
	}

	/** The app's ping of the lost network ends (before Wi-Fi is back). */
	private static void pingsEnd() throws InterruptedException
	{
		// Joins every PingThread. A thread that has already ended returns at once.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof PingThread)
				thread.join();
	}

	/** The account has a line and it shows registered. */
	private static boolean registered(Account account)
	{
		AccountConfig line = CallManager.getInstance().getAccountConfig(account.getAccountId());
		return line != null && line.getState() == AccountState.READY;
	}

	@Test
	@Config(application = PhoneOnWifi.class)
	public void c_connectivityChangeIsLoggedAndHandled() throws Exception
	{
		ValnorelDatabase.getInstance().deactivateAllAccounts(); // the earlier cases' accounts (the database is the process's)
		Account office = AppDriver.addAccount("office", true);
		Account home = AppDriver.addAccount("home", true);
		// Inactive, so it must never get a line.
		Account old = AppDriver.addAccount("old", false);
		ValnorelTab tabs = AppDriver.startApp();
		CallManager calls = CallManager.getInstance();
		// the Dialer registers the active accounts at start, off the main thread
		AppDriver.waitFor(() -> registered(office) && registered(home));
		NetworkConnection network = ValnorelApp.getInstance().notifier;
		assertEquals(ConnectionState.CONNECTED, network.getState());

		ShadowSipEngine.holdAnswers(true); // the registrar's answers wait, so the requests can be counted
		AppConfig.isDebugBuild = true; // a debug build logs to the engine's log
		try
		{
			wifi(false);
			// Losing Wi-Fi is seen at once.
			assertEquals(ConnectionState.DISCONNECTED, network.getState());
			pingsEnd();
			// While the network is lost, no register request is pending.
			assertEquals(0, ShadowSipEngine.pendingEvents());
			wifi(true);
		}
		finally
		{
			// Reset even if a step fails, since the flag is static and later tests share the
			// process.
			AppConfig.isDebugBuild = false;
		}
		assertEquals(ConnectionState.RECONNECTED, network.getState());
		// Both markers must appear, in this order.
		assertTrue(ShadowSipEngine.log(), ShadowSipEngine.log().matches("(?s).*\\*\\*\\* DISCONNECTED.*\\*\\*\\* RECONNECTED.*"));
		// each active account sends a register request, and shows registered once answered; the inactive one has no line
		assertEquals(2, ShadowSipEngine.pendingEvents());
		ShadowSipEngine.holdAnswers(false);
		AppDriver.pollEngine();
		assertTrue(registered(office) && registered(home));
		assertNull(calls.getAccountConfig(old.getAccountId()));

		// Settings -> Connectivity -> untick "Use Wi-Fi": back on Wi-Fi, no account registers; tick it again: they do
		PremiumTest.openSetting(tabs, R.string.config_label_connectivity);
		PreferenceActivity connectivity = AppDriver.start(AppDriver.nextStartedActivity());
		ShadowSipEngine.holdAnswers(true);
		// The first tap unticks "Use Wi-Fi" and the second ticks it again. Each round loses and
		// regains Wi-Fi, then counts pending register requests: 0, then 2 for office and home.
		for (boolean useWifi : new boolean[] { false, true })
		{
			SettingsTest.tap(connectivity, R.string.pref_key_run_on_wifi);
			wifi(false);
			pingsEnd();
			wifi(true);
			assertEquals(useWifi ? 2 : 0, ShadowSipEngine.pendingEvents());
		}
		// Answers flow again, so later work in the process isn't held.
		ShadowSipEngine.holdAnswers(false);
	}
}

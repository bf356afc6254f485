package valnorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.ui.SplashScreen;
import com.valnorel.android.ui.preferences.AccountPreferences;
import com.valnorel.android.ui.preferences.SIPPreferences;
import com.valnorel.android.ui.ValnorelTab;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: plays the phone around the app the way the start command does. The app's own
 * classes do the work; this only starts what the app asks the system to start.
 */
final class AppDriver
{
	private AppDriver()
	{
	}

	/** Lets the main looper run for a while, creating each service the app starts meanwhile. */
	static void idle(long millis) throws Exception
	{
		for (long waited = 0; waited < millis; waited += 100)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			startServices();
		}
	}

	static void startServices() throws ClassNotFoundException
	{
		Application app = RuntimeEnvironment.getApplication();
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
		{
			Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
	}

	/** Waits (up to 6 s of real time: the splash sleeps in real time) for the next activity the app starts. */
	static Intent nextStartedActivity() throws Exception
	{
		Intent next = null;
		for (long end = System.currentTimeMillis() + 6000; next == null && System.currentTimeMillis() < end; )
		{
			idle(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	/** Starts the activity an intent names, as the system would. */
	static <T extends Activity> T start(Intent intent) throws Exception
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		@SuppressWarnings("unchecked")
		T activity = (T) Robolectric.buildActivity(type, intent).setup().visible().get();
		return activity;
	}

	/** The app's start: the launcher screen hands over to the tab screen. */
	static ValnorelTab startApp() throws Exception
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The splash hands over after its wait in real time (1.5 s), which a warm JVM's idling outruns.
		for (int i = 0; i < 300 && !splash.isFinishing(); i++)
			Thread.sleep(10);
		return start(nextStartedActivity());
	}

	/** Settings tab -> Accounts (config index 0), as the user opens it. */
	static AccountsActivity openAccounts(ValnorelTab tabs) throws Exception
	{
		tabs.getTabHost().setCurrentTabByTag("config");
		ListView menu = ((ConfigActivity) tabs.getLocalActivityManager().getActivity("config")).getListView();
		int position = 0;
		while (!"0".equals(((HashMap<?, ?>) menu.getItemAtPosition(position)).get("configIndex")))
			position++;
		menu.performItemClick(null, position, position);
		return start(nextStartedActivity());
	}

	/** Delivers the engine's queued answers, as the app's polling service does every 200 ms. */
	static void pollEngine() throws Exception
	{
		VoipContext.getInstance().pollEvents();
		idle(200);
	}

	/** Saves a SIP account (name, host, user) through the app's account editor; active: as an earlier session left it. */
	static Account addAccount(String name, boolean active)
	{
		Intent add = new Intent(RuntimeEnvironment.getApplication(), SIPPreferences.class).putExtra(AccountPreferences.EXTRA_ACTION, AccountPreferences.ACTION_ADD);
		PreferenceActivity editor = Robolectric.buildActivity(SIPPreferences.class, add).setup().get();
		int[] keys = { R.string.pref_key_account_name, R.string.pref_key_host, R.string.pref_key_username };
		for (int i = 0; i < keys.length; i++)
			((EditTextPreference) editor.findPreference(editor.getString(keys[i]))).setText(i == 1 ? "example.com" : name);
		editor.findViewById(R.id.saveButton).performClick();
		Account account = ValnorelDatabase.getInstance().getAccountByName(name);
		ValnorelDatabase.getInstance().setAccountActive(account.getAccountId(), active);
		return account;
	}
}

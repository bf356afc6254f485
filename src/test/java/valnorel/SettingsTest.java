/*
 * Drives the settings tab under Robolectric as a user would. Each test starts the app, selects the
 * "config" tab, clicks list rows and opens each started intent with AppDriver.start. Rows are
 * found by the "configIndex" value of each adapter item, so the tests do not depend on row
 * positions. The tests run in name order, and the exit test's name sorts last. The codec tests
 * check both the shown rows, as "name=checked" strings, and the codec list ShadowSipEngine reports
 * the engine received.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.About;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.CodecActivity;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.ui.preferences.ConfigPreferencesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest
{
	/**
	 * The tab is switched before the lookup so that its activity has been started in the tab
	 * host's LocalActivityManager.
	 */
	static ConfigActivity openSettings() throws Exception
	{
		ValnorelTab tabs = AppDriver.startApp();
		tabs.getTabHost().setCurrentTabByTag("config");
		return (ConfigActivity) tabs.getLocalActivityManager().getActivity("config");
	}

	/**
	 * Clicks a row the way the list itself would report it: a newly built row view, with the
	 * position also used as the item id.
	 */
	private static void click(ListView list, int position)
	{
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Pops the next intent recorded by the shadow application's startActivity calls, so each
	 * started activity can be read only once.
	 */
	private static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachEntryShowsItsIconAndOpensItsScreen() throws Exception
	{
		ConfigActivity config = openSettings();
		ListView list = config.getListView();
		ListAdapter adapter = list.getAdapter();
		// This is a lower bound only; any index the switch below does not name fails with "no
		// screen for entry".
		assertTrue(adapter.getCount() >= 12);
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.configImageItemId)).getDrawable());
			assertFalse(((TextView) row.findViewById(R.id.configTextItemId)).getText().toString().isEmpty());
			// Each adapter item is a HashMap whose "configIndex" value identifies the entry
			// whatever row it sits in.
			String index = ((HashMap<?, ?>) adapter.getItem(i)).get("configIndex").toString();
			if (index.equals("8"))
				continue; // exit: its own test, last
			// Cleared here so that getLatestDialog below reports only a dialog opened by this
			// click, not one left over from an earlier row.
			ShadowDialog.reset();
			click(list, i);
			// Lets the click's queued work run before the started intent is read.
			AppDriver.idle(200);
			Intent next = nextStarted();
			switch (index)
			{
				case "0":
					assertTrue(AppDriver.start(next) instanceof AccountsActivity);
					break;
				// These entries all open ConfigPreferencesActivity; the index is used as the
				// assertion message, so an empty preference screen names the entry that failed.
				case "2": case "3": case "4": case "5": case "10": case "11": case "13":
					PreferenceActivity screen = AppDriver.start(next);
					assertTrue(screen instanceof ConfigPreferencesActivity);
					assertTrue(index, screen.getPreferenceScreen().getPreferenceCount() > 0);
					break;
				case "7":
					About about = AppDriver.start(next);
					assertEquals(about.getString(R.string.about_title, "1.0"), ((TextView) about.findViewById(R.id.about_title)).getText().toString());
					assertTrue(((TextView) about.findViewById(R.id.about_revision)).getText().toString().contains("stand-in"));
					ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.webview));
					assertEquals("file:///android_asset/about.html", web.getLastLoadedUrl());
					break;
				case "9":
					// The chooser wraps a SEND intent, which is read back through EXTRA_INTENT.
					assertEquals(Intent.ACTION_CHOOSER, next.getAction());
					assertEquals(Intent.ACTION_SEND, next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
					break;
				// These entries start no activity; they show a dialog instead: entry 12 a
				// WhatsNewDialog, entry 14 a TranslateDialog.
				case "12": case "14":
					Dialog dialog = ShadowDialog.getLatestDialog();
					assertEquals(index.equals("12") ? WhatsNewDialog.class : TranslateDialog.class, dialog.getClass());
					assertTrue(dialog.isShowing());
					break;
				case "15":
					assertEquals("https://play.google.com/apps/testing/" + config.getPackageName(), next.getDataString());
					break;
				default:
					throw new AssertionError("no screen for entry " + index);
			}
		}
	}

	/**
	 * Runs last (the quit leaves the process quitting): exit closes the tab screen and stops the
	 * engine's polling service about five seconds later, unless the app is started again at once.
	 */
	@Test
	public void exitStopsTheEnginePollingLikeQuitServiceController() throws Exception
	{
		// The account is added before the app starts, so the cancelled quit can later be checked
		// through the default account's READY state.
		AppDriver.addAccount("alice", true);
		ConfigActivity config = openSettings();
		// Two rounds: the first exit is followed at once by a restart that must cancel the pending
		// stop; the second exit is left alone so the stop goes through.
		for (int exits = 1; exits <= 2; exits++)
		{
			ListView list = config.getListView();
			for (int i = 0; i < list.getCount(); i++)
				if (((HashMap<?, ?>) list.getItemAtPosition(i)).get("configIndex").equals("8"))
					click(list, i);
			// Embedded in the tab screen, its finish closes that screen (Activity.finish -> parent's finishFromChild).
			assertTrue(config.isFinishing());
			// The service is still running right after the click, because the stop only comes
			// after a delay.
			assertTrue(PollEventsService.isRunning());
			if (exits == 2)
				break;
			// A new start at once cancels the quit: the service runs on, the account stays registered.
			config = openSettings();
			// 5.6 s of real time passes the five-second delay with a margin, so an empty stop
			// queue here shows that the restart cancelled the quit.
			Thread.sleep(5600);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
			AppDriver.idle(400);
			assertEquals(AccountState.READY, CallManager.getInstance().getDefaultAccount().getConfig().getState());
		}
		// The second exit had no restart, so after the same wait the polling service's stop is the
		// next recorded stop.
		Thread.sleep(5600);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(PollEventsService.class.getName(), stopped.getComponent().getClassName());
		// The system destroys it; a new start in the same process polls again: a call for the account rings in.
		AppDriver.destroyService(PollEventsService.class);
		openSettings();
		AppDriver.idle(200);
		assertTrue(PollEventsService.isRunning());
		// An incoming call for the default account's engine user must reach the app as an
		// ACTION_ANSWER activity, which needs the restarted polling.
		ShadowSipEngine.incomingCall(CallManager.getInstance().getDefaultAccount().getConfig().getUserId(), "5559876", "Bob");
		assertEquals(Intent.ACTION_ANSWER, AppDriver.nextStartedActivity().getAction());
	}

	/** Taps the preference of that key on a settings screen, as a finger would (a checkbox toggles). */
	static void tap(PreferenceActivity screen, int key)
	{
		// Looks the preference up by the string of its key, finds its position among the list's
		// items and clicks it through the PreferenceScreen; a key that is not shown is simply not
		// tapped.
		Preference preference = screen.findPreference(screen.getString(key));
		ListView prefs = screen.getListView();
		for (int i = 0; i < prefs.getCount(); i++)
			if (prefs.getItemAtPosition(i) == preference)
				screen.getPreferenceScreen().onItemClick(prefs, null, i, i);
	}

	/** From the settings tab: audio -> audio codecs, as the preference's intent names it. */
	static CodecActivity openAudioCodecs(ConfigActivity config) throws Exception
	{
		// The entry with configIndex 2 is the audio screen; its preference at the codec-settings
		// key starts the codec screen.
		ListView list = config.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (((HashMap<?, ?>) list.getItemAtPosition(i)).get("configIndex").equals("2"))
				click(list, i);
		// Each nextStarted call consumes one intent: first the audio preference screen, then,
		// after the tap, the codec screen.
		tap(AppDriver.start(nextStarted()), R.string.pref_key_audio_codec_settings);
		return AppDriver.start(nextStarted());
	}

	/** Dials from the Dialer tab, waits for the call to connect and hangs it up at the far end; returns the recordings. */
	private static String[] callAndHangUp(ValnorelTab tabs) throws Exception
	{
		tabs.getTabHost().setCurrentTabByTag("dialer");
		CallsTest.dial((Dialer) tabs.getLocalActivityManager().getActivity("dialer"), "5551234");
		AppDriver.start(AppDriver.nextStartedActivity());
		AppDriver.waitFor(() -> CallManager.getInstance().hasActiveCall());
		AppDriver.idle(1000); // a recording is written while the call runs
		ShadowSipEngine.remoteHangup(CallManager.getInstance().getActiveConnection().getCallId());
		AppDriver.waitFor(() -> !CallManager.getInstance().hasActiveCall());
		// File.list returns null when the directory is missing or cannot be read; mapping that to
		// an empty array lets a call with no recording count zero.
		String[] files = new File(ValnorelApp.recordingsDir).list();
		return files == null ? new String[0] : files;
	}

	@Test
	public void callRecordingRecordsEachCallOnceTicked() throws Exception
	{
		// the phone has a mounted SD card with free space, which recording needs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 1000 blocks for the count, free and available values on the external storage
		// path, so a free-space query sees room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		AppDriver.addAccount("Test", true);
		ValnorelTab tabs = AppDriver.startApp();
		// Before the setting is ticked, a call writes no file; after record-all-calls is ticked,
		// one call writes exactly one file named Call_….WAV.
		assertEquals(0, callAndHangUp(tabs).length);
		PremiumTest.openSetting(tabs, R.string.call_recording);
		tap(AppDriver.start(nextStarted()), R.string.pref_key_record_all_calls);
		String[] files = callAndHangUp(tabs);
		assertEquals(1, files.length);
		assertTrue(files[0], files[0].startsWith("Call_") && files[0].endsWith(".WAV"));
	}

	/**
	 * Builds a new view for each row and records "name=checked", so comparing lists checks both
	 * the order and the tick states.
	 */
	private static List<String> shown(CodecActivity codecs)
	{
		List<String> rows = new ArrayList<>();
		ListView list = codecs.getListView();
		for (int i = 0; i < list.getCount(); i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.codecItemNameId)).getText() + "="
					+ ((CheckBox) row.findViewById(R.id.codecItemIsActiveId)).isChecked());
		}
		return rows;
	}

	/** Drags the row at from onto the row at to, as a finger would. */
	private static void drag(ListView list, int from, int to)
	{
		// A ListView has no child views until it is measured and laid out; 480x1600 lays out the
		// rows used, so getChildAt can reach them from the top.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		// Each touch lands 5 px below the row's top edge, inside the row, at x=100.
		float fromY = list.getChildAt(from).getTop() + 5, toY = list.getChildAt(to).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		// Down, move and up share the down time t and follow 50 ms apart, making a single drag
		// gesture from one row to the other.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Unticks the codec shown as name, returns its position. */
	private static int untick(CodecActivity codecs, String name)
	{
		ListView list = codecs.getListView();
		// The loop has no end bound, so it relies on the name being shown.
		for (int i = 0; ; i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.codecItemNameId)).getText().toString().equals(name))
			{
				// shown() builds new row views, so this untick is visible there only through the
				// adapter's data.
				row.findViewById(R.id.codecItemIsActiveId).performClick();
				return i;
			}
		}
	}

	@Test
	public void audioCodecsKeepOrderAndStateOnSaveAndTheOldOnCancel() throws Exception
	{
		AppDriver.addAccount("alice", true);
		ConfigActivity config = openSettings();
		CodecActivity codecs = openAudioCodecs(config);
		List<String> before = shown(codecs);
		assertTrue(before.size() >= 3);
		assertFalse(codecs.findViewById(R.id.saveButton).isEnabled());
		// the engine gets the ticked codecs as shown (G.729 is not bought), telephone events last
		assertEquals(Arrays.asList(CodecType.CODEC_PCMU, CodecType.CODEC_PCMA, CodecType.CODEC_GSM, CodecType.CODEC_SPEEX_NARROW,
				CodecType.CODEC_iLBC_30, CodecType.CODEC_TEL_EVENT), ShadowSipEngine.codecs());
		// an account's engine user gets no codec that the engine doesn't know
		assertFalse(ShadowSipEngine.codecs(CallManager.getInstance().getDefaultAccount().getConfig().getUserId()).contains(null));

		// untick records the row's index, then row 4 is dragged to the top; expected mirrors both
		// changes: set flips that row to "=false", and remove(4) then add(0) moves row 4 ahead of
		// the rest. The saved engine list, with Speex narrow first and no GSM, shows that row 4
		// held Speex narrow.
		int off = untick(codecs, "GSM");
		drag(codecs.getListView(), 4, 0);
		List<String> expected = new ArrayList<>(before);
		expected.set(off, expected.get(off).replace("=true", "=false"));
		expected.add(0, expected.remove(4));
		assertEquals(expected, shown(codecs));
		// performClick returns true when a click listener is set and called.
		assertTrue(codecs.findViewById(R.id.saveButton).performClick());
		assertTrue(codecs.isFinishing());
		// Reopening reads the stored order and ticks back, so matching expected shows that both
		// were saved.
		assertEquals(expected, shown(openAudioCodecs(config)));
		List<CodecType> saved = Arrays.asList(CodecType.CODEC_SPEEX_NARROW, CodecType.CODEC_PCMU, CodecType.CODEC_PCMA,
				CodecType.CODEC_iLBC_30, CodecType.CODEC_TEL_EVENT);
		assertEquals(saved, ShadowSipEngine.codecs());

		// Cancel: a change that is not saved leaves the stored order and states, and the engine's list
		CodecActivity again = openAudioCodecs(config);
		untick(again, "PCMU");
		// Row 2 moved to the top is thrown away by Cancel; the reopened list and the engine list
		// must still equal those left by Save.
		drag(again.getListView(), 2, 0);
		again.findViewById(R.id.cancelButton).performClick();
		assertTrue(again.isFinishing());
		assertEquals(expected, shown(openAudioCodecs(config)));
		assertEquals(saved, ShadowSipEngine.codecs());
	}

	@Test
	public void codecSaveStaysOffWhileNoCodecIsTicked() throws Exception
	{
		// Unticks every ticked row; with none ticked, Save must stay disabled and no result intent
		// may be set.
		CodecActivity codecs = openAudioCodecs(openSettings());
		ListView list = codecs.getListView();
		for (int i = 0; i < list.getCount(); i++)
		{
			CheckBox box = (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.codecItemIsActiveId);
			if (box.isChecked())
				box.performClick();
		}
		assertFalse(codecs.findViewById(R.id.saveButton).isEnabled());
		assertNull(shadowOf((Activity) codecs).getResultIntent());
	}
}

/*
 * Checks what the app does after a crash, how it asks for a rating, how it checks for updates and
 * when it writes its debug log, each time driving the app through AppDriver. The crash is staged
 * in a second JVM, because the app's crash handler ends its process. That child run copies the
 * report files and the toast text into a temporary directory. The parent test then reads them back
 * and plants the report in its own files directory, so that the next start finds it and offers it
 * on the crash screen. The rating tests seed the "apprater" preferences before each start.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.ValnorelCrashActivity;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.ui.preferences.ConfigPreferencesActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valnorel.stubs.VendorWebStandIn;

@RunWith(RobolectricTestRunner.class)
public class CrashTest
{
	/**
	 * The app's first run, in a process of its own (the crash handler ends its process): the main
	 * thread throws. The keeper stands for the phone's storage, which outlives the process: it
	 * keeps what the app leaves (its crash report files and the toast it shows) in crash.out.
	 */
	@RunWith(RobolectricTestRunner.class)
	public static class CrashingRun
	{
		@Test
		public void mainThreadThrows() throws Exception
		{
			AppDriver.startApp();
			File out = new File(System.getProperty("crash.out"));
			File files = RuntimeEnvironment.getApplication().getFilesDir();
			Thread keeper = new Thread(() -> {
				try
				{
					// The update clause sleeps 100 ms after each pass, so the files directory and
					// the latest toast are copied about 25 times over roughly 2.5 s, and whatever
					// the app has written before the process ends has a copy in crash.out.
					for (int i = 0; i < 25; i++, Thread.sleep(100))
					{
						for (File f : files.listFiles())
							Files.copy(f.toPath(), new File(out, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
						if (ShadowToast.getTextOfLatestToast() != null)
							Files.write(new File(out, "toast.txt").toPath(), ShadowToast.getTextOfLatestToast().getBytes(StandardCharsets.UTF_8));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			});
			// As a daemon thread the keeper never holds the JVM open once the crash handler lets
			// the process end.
			keeper.setDaemon(true);
			keeper.start();
			// The throw happens in a runnable that the main looper runs. AppDriver.idle then
			// surfaces it as an IllegalStateException, which the catch below hands on.
			new Handler(Looper.getMainLooper()).post(() -> {
				throw new IllegalStateException("boom on the main thread");
			});
			try
			{
				AppDriver.idle(100);
			}
			catch (IllegalStateException e)
			{
				// On a phone nothing above the main looper catches it: the VM hands it to the
				// thread's default handler, which the app set at its start.
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			}
		}
	}

	private static File crashInOwnProcess() throws Exception
	{
		File out = Files.createTempDirectory("crash-run").toFile();
		File log = new File(out, "run.log");
		// Starts a new JVM with the same java binary and classpath, running only CrashingRun
		// through JUnitCore. It passes the output directory as crash.out and merges stdout and
		// stderr into run.log.
		Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
				"-Dcrash.out=" + out, "org.junit.runner.JUnitCore", CrashingRun.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		// The child's exit status must be 10, and the child's whole log is the assertion message,
		// so a failure shows what the crashed run printed.
		assertEquals(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), 10, run.waitFor());
		return out;
	}

	@Test
	public void aCrashLeavesAReportWhichTheNextStartOffersOnTheCrashScreen() throws Exception
	{
		File out = crashInOwnProcess();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_general_error),
				new String(Files.readAllBytes(new File(out, "toast.txt").toPath()), StandardCharsets.UTF_8));
		// Exactly one .crashreport file must have survived the crash, and its JSON field "8" must
		// carry the thrown message.
		File[] reports = out.listFiles((dir, name) -> name.endsWith(".crashreport"));
		assertEquals(1, reports.length);
		JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8));
		assertTrue(report.getString("8").contains("boom on the main thread"));

		// The next start, on the same phone storage.
		File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), reports[0].getName());
		// Copying the report into this process's files directory plays the part of storage that
		// persists across app starts.
		Files.copy(reports[0].toPath(), kept.toPath());
		AppDriver.startApp();
		// The start launches the crash screen with the report's path in EXTRA_REPORT.
		Intent offer = AppDriver.nextStartedActivity();
		assertEquals(kept.getPath(), offer.getStringExtra(ValnorelCrashActivity.EXTRA_REPORT));
		ValnorelCrashActivity screen = AppDriver.start(offer);
		assertEquals(kept.getName(), ((TextView) screen.findViewById(R.id.crash_report_list)).getText().toString());

		screen.findViewById(R.id.crash_send_button).performClick();
		// Send opens a chooser whose wrapped intent is ACTION_SEND_MULTIPLE, with the report
		// file's URI as its first stream. The screen finishes afterwards.
		Intent chooser = AppDriver.nextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(kept), streams.get(0));
		assertTrue(screen.isFinishing());

		// A shared report is not offered again.
		AppDriver.startApp();
		// The app still starts the crash screen here, but with nothing left to offer it finishes
		// itself at once.
		ValnorelCrashActivity again = AppDriver.start(AppDriver.nextStartedActivity());
		assertTrue(again.isFinishing());
	}

	@Test
	public void theCrashScreensDeleteRemovesTheReport() throws Exception
	{
		// A report holding only "{}" is enough to get the crash screen offered, and Delete removes
		// the file and closes the screen.
		File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1700000000000.crashreport");
		Files.write(report.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		AppDriver.startApp();
		ValnorelCrashActivity screen = AppDriver.start(AppDriver.nextStartedActivity());
		screen.findViewById(R.id.crash_delete_button).performClick();
		assertFalse(report.exists());
		assertTrue(screen.isFinishing());
	}

	private static SharedPreferences rater()
	{
		// Mode 0 is Context.MODE_PRIVATE, read from the same "apprater" file the app keeps its
		// rating state in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	private static void launchesSoFar(long count, long days)
	{
		// The first-launch date is set days × 86400000 ms back, so days = 6 puts it 518,400,000 ms
		// before now.
		rater().edit().putLong("launchcount", count).putLong("datefirstlaunch", System.currentTimeMillis() - days * 86400000L).commit();
	}

	@Test
	public void theTenthLaunchAfterFiveDaysAsksForARatingAndTheStoreButtonOpensTheStore() throws Exception
	{
		// Starting with a stored count of 9 but a first launch 3 days ago shows no dialog. Next, 8
		// at 6 days shows none either. The third start is not reseeded and does show the dialog,
		// so each start raises the stored count.
		launchesSoFar(9, 3);
		AppDriver.startApp();
		assertNull(ShadowDialog.getLatestDialog());
		launchesSoFar(8, 6);
		AppDriver.startApp();
		assertNull(ShadowDialog.getLatestDialog());

		ValnorelTab tabs = AppDriver.startApp();
		Dialog happy = ShadowDialog.getLatestDialog();
		assertEquals(tabs.getString(R.string.are_you_happy_with, tabs.getString(R.string.app_name)),
				((TextView) happy.findViewById(R.id.title_rating_one)).getText().toString());
		happy.findViewById(R.id.rating_button_yes).performClick();
		Dialog recommend = ShadowDialog.getLatestDialog();
		assertEquals(tabs.getString(R.string.leave_recomendation), ((TextView) recommend.findViewById(R.id.title_rating_one)).getText().toString());
		recommend.findViewById(R.id.rating_button_yes).performClick();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=" + tabs.getPackageName(), market.getDataString());
		assertTrue(rater().getBoolean("alreadyrated", false));
		assertFalse(happy.isShowing() || recommend.isShowing());
	}

	@Test
	public void theStoreButtonOnAPhoneWithoutAStoreShowsAToast() throws Exception
	{
		launchesSoFar(9, 6);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves. The store intent then fails, and the app shows its no-store toast
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ValnorelTab tabs = AppDriver.startApp();
		ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_yes).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_yes).performClick();
		assertEquals(tabs.getString(R.string.can_not_access_google_play_store), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnhappyUserSendsFeedbackToTheContactForm() throws Exception
	{
		launchesSoFar(9, 6);
		try (VendorWebStandIn vendor = new VendorWebStandIn("1.0"))
		{
			AppDriver.startApp();
			ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_no).performClick();
			Dialog form = ShadowDialog.getLatestDialog();
			((EditText) form.findViewById(R.id.rating_mail_body)).setText("calls drop after a minute");
			form.findViewById(R.id.rating_send_email).performClick();
			for (int i = 0; i < 50 && vendor.feedback.isEmpty(); i++)
				AppDriver.idle(100);
			assertTrue(vendor.feedback.get(0).contains("calls+drop+after+a+minute"));
		}
		assertTrue(rater().getBoolean("dontshowagain", false));
	}

	@Test
	public void theUpdateCheckOffersOnlyANewerStoreVersion() throws Exception
	{
		// A store version of 0.9 must bring no dialog, even after 2 s of idling.
		try (VendorWebStandIn vendor = new VendorWebStandIn("0.9"))
		{
			AppDriver.startApp();
			AppDriver.idle(2000);
			assertNull(ShadowDialog.getLatestDialog());
		}
		try (VendorWebStandIn vendor = new VendorWebStandIn("1.1"))
		{
			AppDriver.startApp();
			for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++)
				AppDriver.idle(100);
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		}
		// a later start (prompts enabled again) with a store version whose parts are bigger numbers
		UpdateDialog.resetUpdateCheck();
		ShadowDialog.reset();
		try (VendorWebStandIn vendor = new VendorWebStandIn("10.0"))
		{
			AppDriver.startApp();
			for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++)
				AppDriver.idle(100);
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		}
	}

	@Test
	public void theDebugLogFileGetsLinesOnlyWhileThePreferenceIsOn() throws Exception
	{
		File log = new File(DebugLogWriter.getLogFilePath());
		long before = log.length();
		ValnorelTab tabs = AppDriver.startApp();
		Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");
		dialer.findViewById(R.id.dialButton).performClick();
		// With the preference off, a dial leaves the log file exactly as long as before.
		assertEquals(before, log.length());

		PremiumTest.openSetting(tabs, R.string.config_label_advanced);
		ConfigPreferencesActivity advanced = AppDriver.start(AppDriver.nextStartedActivity());
		ListView prefs = advanced.getListView();
		// Clicking row 0 of the advanced settings list must turn the debug log preference on, as
		// the assert confirms. After that, the same dial makes the file grow.
		prefs.performItemClick(prefs.getAdapter().getView(0, null, prefs), 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(advanced).getBoolean(advanced.getString(R.string.pref_key_enable_debug_log), false));
		dialer.findViewById(R.id.dialButton).performClick();
		assertTrue(log.getPath(), log.length() > before);
	}
}

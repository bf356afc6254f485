package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class CallsTest
{
	static void dial(Dialer dialer, String number)
	{
		((EditText) dialer.findViewById(R.id.digits)).setText(number);
		dialer.findViewById(R.id.dialButton).performClick();
	}

	/** Starts the call screen the app asked for, its window shown as the phone shows it. */
	static ActivityController<InCallScreen> open(Intent intent) throws Exception
	{
		ActivityController<InCallScreen> screen = Robolectric.buildActivity(InCallScreen.class, intent).setup().visible();
		// Reports the window as visible through its view root, as the phone does when the screen
		// appears.
		screen.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Lets the screen's first posted work run before the caller checks it.
		AppDriver.idle(100);
		return screen;
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The app keeps process-wide singletons, so one start a test class: the jobs run in turn, as a
	 * user would do them.
	 */
	@Test
	public void placeReceiveAnswerRejectAndHangUpFromTheAppsStart() throws Exception
	{
		ValnorelTab tabs = AppDriver.startApp();
		Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");

		// No registered account: the code's error, and no call screen.
		dial(dialer, "5551234");
		// 300 ms of looper time gives the error toast time to be posted.
		AppDriver.idle(300);
		assertEquals(dialer.getString(R.string.no_account_registered), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		// An account saved meanwhile registers when the Dialer comes back.
		AppDriver.addAccount("home", true);
		new Instrumentation().callActivityOnPause(dialer);
		new Instrumentation().callActivityOnResume(dialer);
		AppDriver.waitFor(() -> text(dialer, R.id.statusBar).equals(dialer.getString(R.string.dialer_label_ready, "home")));

		// Dial: the call screen shows the number, then the call connected with a running time.
		dial(dialer, "5551234");
		Intent call = AppDriver.nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		ActivityController<InCallScreen> controller = open(call);
		InCallScreen screen = controller.get();
		assertEquals("5551234", text(screen, R.id.name));
		AppDriver.waitFor(() -> text(screen, R.id.upperTitle).equals(screen.getString(R.string.card_title_in_progress)));
		// 2100 ms after the call connects, the elapsed time reads "00:02". The extra 100 ms keeps
		// the reading past the second tick.
		AppDriver.idle(2100);
		assertEquals("00:02", text(screen, R.id.elapsedTime));

		// End: the call ends, the screen closes and the post-call intent opens the dialer tab.
		screen.findViewById(R.id.endButton).performClick();
		// The screen moves its task to the back rather than finishing, so the wait is on that
		// flag.
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());
		assertEquals(screen.getString(R.string.card_title_call_ended), text(screen, R.id.upperTitle));
		assertEquals(PhoneState.IDLE, CallManager.getInstance().getPhoneState());
		Intent after = nextStarted();
		assertEquals("com.valnorel.android.noinapp.app.action.DIALER_TAB", after.getAction());
		assertEquals(ValnorelTab.class.getName(), after.getComponent().getClassName());
		// The same instance is kept and backgrounded, because each later ring brings this
		// single-instance screen back with a new intent.
		controller.pause().stop();

		// An incoming call (event 105) opens the screen again with ACTION_ANSWER (a single
		// instance: a new intent), with no time from the last call; Answer connects it.
		ShadowSipEngine.incomingCall(1, "5559876", "Bob");
		ring(controller);
		assertEquals("5559876", text(screen, R.id.name));
		assertEquals(screen.getString(R.string.card_title_incoming_call), text(screen, R.id.upperTitle));
		assertEquals("00:00", text(screen, R.id.elapsedTime));
		screen.findViewById(R.id.answerButton).performClick();
		AppDriver.waitFor(() -> text(screen, R.id.upperTitle).equals(screen.getString(R.string.card_title_in_progress)));
		assertEquals(PhoneState.OFFHOOK, CallManager.getInstance().getPhoneState());
		screen.findViewById(R.id.endButton).performClick();
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());
		assertEquals(PhoneState.IDLE, CallManager.getInstance().getPhoneState());
		// Drains the answered call's post-call intent, so the assertNull checks below see only
		// what the next call starts.
		nextStarted();
		controller.pause().stop();

		// A second one is rejected: it ends with no post-call screen.
		ShadowSipEngine.incomingCall(1, "5559876", "Bob");
		ring(controller);
		assertEquals(PhoneState.RINGING, CallManager.getInstance().getPhoneState());
		screen.findViewById(R.id.rejectButton).performClick();
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());
		assertEquals(PhoneState.IDLE, CallManager.getInstance().getPhoneState());
		assertNull(nextStarted());
		controller.pause().stop();

		// One the caller gives up while it rings is missed: the screen closes, no post-call screen.
		int missed = ShadowSipEngine.incomingCall(1, "5559876", "Bob");
		ring(controller);
		ShadowSipEngine.remoteHangup(missed);
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());
		assertEquals(PhoneState.IDLE, CallManager.getInstance().getPhoneState());
		assertNull(nextStarted());
		controller.pause().stop();

		// A mobile call rings during an answered call (the ringer goes silent) and is answered (the
		// call is held); the caller hangs up meanwhile. When the mobile call ends the ringer is back.
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		ShadowTelephonyManager mobile = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		int held = ShadowSipEngine.incomingCall(1, "5559876", "Bob");
		ring(controller);
		screen.findViewById(R.id.answerButton).performClick();
		// The answered call must be OFFHOOK before the mobile call rings; otherwise the
		// silent-ringer check would test a different case.
		AppDriver.waitFor(() -> CallManager.getInstance().getPhoneState() == PhoneState.OFFHOOK);
		mobile.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		mobile.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ShadowSipEngine.remoteHangup(held);
		AppDriver.waitFor(() -> CallManager.getInstance().getPhoneState() == PhoneState.IDLE);
		mobile.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	/** The ringing call's ACTION_ANSWER reaches the (single-instance) screen brought to the front. */
	static void ring(ActivityController<InCallScreen> controller) throws Exception
	{
		Intent answer = AppDriver.nextStartedActivity();
		assertEquals(Intent.ACTION_ANSWER, answer.getAction());
		assertEquals(InCallScreen.class.getName(), answer.getComponent().getClassName());
		// The shadow's flag stays true from the last call's close. Clearing it lets the next wait
		// see this call's close and not the old one.
		ReflectionHelpers.setField(shadowOf(controller.get()), "isTaskMovedToBack", false);
		// Mirrors a stopped single-instance activity brought to the front: it receives the new
		// intent, then restarts and resumes.
		controller.newIntent(answer).restart().resume();
	}
}

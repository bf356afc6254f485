package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class InCallTest
{
	/**
	 * Fields, because press, checked and status act on the current call screen, which is replaced
	 * for the later calls.
	 */
	private ValnorelTab tabs;
	private InCallScreen screen;

	/** A saved, active account (the fields QR provisioning fills); the app starts and registers it. */
	private void startWithAccount() throws Exception
	{
		AppDriver.addAccount("Test", true);
		tabs = AppDriver.startApp();
		// Delivers the engine's registration callbacks.
		AppDriver.pollEngine();
	}

	/** Dials from the Dialer tab of the given tab screen; returns the call screen the app starts. */
	private InCallScreen dial(ValnorelTab tabScreen, String number) throws Exception
	{
		Dialer dialer = (Dialer) tabScreen.getLocalActivityManager().getActivity("dialer");
		((EditText) dialer.findViewById(R.id.digits)).setText(number);
		dialer.findViewById(R.id.dialButton).performClick();
		// A started intent isn't run by itself; AppDriver.start launches the activity.
		InCallScreen started = AppDriver.start(AppDriver.nextStartedActivity());
		AppDriver.pollEngine();
		return started;
	}

	private void press(int id) throws Exception
	{
		screen.findViewById(id).performClick();
		// The idle and the poll let the ShadowSipEngine answers reach the screen before the next
		// check.
		AppDriver.idle(300);
		AppDriver.pollEngine();
	}

	private boolean checked(int id)
	{
		return ((Checkable) screen.findViewById(id)).isChecked();
	}

	private String status()
	{
		return ((TextView) screen.findViewById(R.id.upperTitle)).getText().toString();
	}

	/** The tab screen the in-call screen opens for transfer and add call (action DIALER_TAB). */
	private ValnorelTab dialerTabOpened() throws Exception
	{
		Intent intent = AppDriver.nextStartedActivity();
		// The in-call screen's intent names only an action. It is resolved to a component so it
		// can be started.
		intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)
				.activityInfo.getComponentName());
		return AppDriver.start(intent);
	}

	/**
	 * One app start for all controls (the app's singletons live for the whole JVM): each press
	 * goes through the call screen the Dialer opened, and the engine stand-in reports back.
	 */
	@Test
	public void everyCallScreenControlFromTheDialer() throws Exception
	{
		// the phone has a mounted SD card with free space, which recording needs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 1000 blocks, all free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		startWithAccount();
		screen = dial(tabs, "5551234");
		assertEquals("In call", status());

		// mute and speaker
		press(R.id.muteButton);
		press(R.id.speakerButton);
		assertTrue(checked(R.id.muteButton) && checked(R.id.speakerButton));
		press(R.id.muteButton);
		press(R.id.speakerButton);
		assertFalse(checked(R.id.muteButton) || checked(R.id.speakerButton));

		// hold and resume
		press(R.id.holdButton);
		assertEquals(screen.getString(R.string.card_title_on_hold), status());
		assertTrue(checked(R.id.holdButton));
		press(R.id.holdButton);
		assertEquals(screen.getString(R.string.card_title_in_progress), status());
		assertFalse(checked(R.id.holdButton));

		// keypad
		press(R.id.dialpadButton);
		press(R.id.one);
		press(R.id.two);
		press(R.id.three);
		// farEnd lists what the engine sent, in order. These three entries shift the indexes
		// checked for transfer and conference.
		assertEquals(Arrays.asList("dtmf 1", "dtmf 2", "dtmf 3"), ShadowSipEngine.farEnd());
		press(R.id.dialpadButton);

		// record: a WAV file under the recordings directory
		press(R.id.recordButton);
		assertTrue(checked(R.id.recordButton));
		File recordings = new File(ValnorelApp.recordingsDir);
		// list() is null until the recordings directory exists.
		for (int i = 0; i < 50 && (recordings.list() == null || recordings.list().length == 0); i++)
			AppDriver.idle(100);
		String[] files = recordings.list();
		assertEquals(1, files.length);
		assertTrue(files[0], files[0].startsWith("Call_Test_Test_") && files[0].endsWith(".WAV"));
		press(R.id.recordButton);
		assertFalse(checked(R.id.recordButton));

		// statistics: the figures of the running call
		AppDriver.idle(3000);
		press(R.id.statisticsButton);
		AppDriver.pollEngine();
		Dialog statistics = ShadowDialog.getLatestDialog();
		String figures = ((TextView) statistics.findViewById(R.id.statistics_values)).getText().toString();
		assertTrue(figures, figures.matches("(?s)Packets sent: [1-9][0-9]+\\nPackets received: [1-9][0-9]+\\nBytes sent: [1-9][0-9]+0\\n.*"));
		statistics.dismiss();

		// the engine's SAS event reaches the call screen as event 110 with the call and the SAS;
		// the SAS dialog is for Gold users only: without a purchase it stays closed
		ShadowSipEngine.sasReady(1, "ab12");
		VoipContext.getInstance().pollEvents();
		// The message is picked off the main looper's queue before it runs, walking mMessages and
		// next until what is 110.
		Message sas = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		while (sas.what != 110)
			sas = ReflectionHelpers.getField(sas, "next");
		// The message carries a CallRequest with the SAS as its number and the id of call 1.
		assertEquals("ab12 1", ((CallRequest) sas.obj).number + " " + ((CallRequest) sas.obj).connection.getCallId());
		AppDriver.idle(200);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// video; the phone's one camera faces the front and offers 960x720 besides 320x240 and 640x480
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		// The extra preview size is added through an opened camera, which is then released so the
		// app can open it.
		Camera phoneCamera = Camera.open(0);
		shadowOf(phoneCamera.getParameters()).addSupportedPreviewSize(960, 720);
		phoneCamera.release();
		press(R.id.videoButton);
		assertTrue(checked(R.id.videoButton));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.videoPanel).getVisibility());
		// the call's video shows the stand-in frames of the far end and the camera (set up by a thread)
		RenderTarget video = null;
		for (int i = 0; i < 50 && (video == null || !video.cameraActive); i++, AppDriver.idle(100))
			video = VideoController.getInstance().renderTargets.get(1);
		assertTrue(video.libraryActive && video.cameraActive && video.displayFrame.timestamp > 0);
		// switching the camera keeps the preview size (640x480, held portrait: 480 wide)
		CameraController cameras = VideoController.getInstance().getCameraController();
		for (int i = 0; i < 50 && cameras.width == 0; i++)
			AppDriver.idle(100);
		assertEquals("480x640", cameras.width + "x" + cameras.height);
		press(R.id.switch_camera);
		// Waits until the switch has finished before reading the size again.
		for (int i = 0; i < 50 && cameras.isResetPending(); i++)
			AppDriver.idle(100);
		assertEquals("480x640", cameras.width + "x" + cameras.height);
		// the far end asks for video while it runs (event 106): the camera is attached anew
		CameraFrameSource first = video.cameraSource;
		SurfaceTexture texture = cameras.getSurfaceTexture();
		VoipContext.getInstance().a(106, 1, (CallData) null, "");
		for (int i = 0; i < 50 && video.cameraSource == first; i++)
			AppDriver.idle(100);
		press(R.id.videoButton);
		assertFalse(checked(R.id.videoButton));
		// video off releases the camera (3 s later, in real time); video on again reuses the preview texture
		for (int i = 0; i < 50 && ReflectionHelpers.getField(cameras, "camera") != null; i++)
			Thread.sleep(100);
		assertNull(ReflectionHelpers.getField(cameras, "camera"));
		press(R.id.videoButton);
		for (int i = 0; i < 50 && ReflectionHelpers.getField(cameras, "camera") == null; i++)
			AppDriver.idle(100);
		assertSame(texture, cameras.getSurfaceTexture());
		// Video off again before the transfer.
		press(R.id.videoButton);

		// blind transfer: the number comes from the Dialer in transfer mode
		press(R.id.transferButton);
		Dialer dialer = (Dialer) dialerTabOpened().getLocalActivityManager().getActivity("dialer");
		((EditText) dialer.findViewById(R.id.digits)).setText("5550000");
		dialer.findViewById(R.id.dialButton).performClick();
		AppDriver.pollEngine();
		// The fourth farEnd entry comes right after the three DTMF entries.
		assertEquals("transfer 1 to 5550000", ShadowSipEngine.farEnd().get(3));
		assertEquals(screen.getString(R.string.card_title_call_ended), status());
		// After the transfer the phone is idle and the audio mode is back to normal.
		assertEquals(PhoneState.IDLE, CallManager.getInstance().getPhoneState());
		assertEquals(CallMode.NORMAL, ValnorelApp.getInstance().getAudioMode());

		// a second call, then conference
		screen = dial(tabs, "5551234");
		press(R.id.addCallButton);
		// The added call is dialed from the tab screen the in-call screen opened, not from the
		// first one.
		screen = dial(dialerTabOpened(), "5552222");
		assertEquals("In call", status());
		// The first of the two calls is now on hold.
		assertTrue(CallManager.getInstance().hasHeldCall());
		assertTrue(screen.findViewById(R.id.conferenceButton).isEnabled());
		press(R.id.conferenceButton);
		// Entries 4 and 5 follow the transfer: both calls are added, in the order shown.
		assertEquals(Arrays.asList("group 1 + call 3", "group 1 + call 2"), ShadowSipEngine.farEnd().subList(4, 6));
	}
}

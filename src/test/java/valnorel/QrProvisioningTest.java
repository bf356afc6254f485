/*
 * Tests account provisioning from a QR code against a stub provisioning server. scan encodes text
 * as a QR image, saves it as a PNG under the file name the capture screen reads its camera frame
 * from, presses the button, runs the scanner until it finishes and passes its result back to the
 * screen that asked. The first test checks the created accounts, their registration and codec
 * order, the provider-mismatch message and the rejection of a foreign scheme. The second parses a
 * provisioning document with Simple XML into an Account and checks how its fields map.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.ValnorelTab;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valnorel.stubs.ProvisioningServer;
import valnorel.stubs.ShadowSipEngine;

/**
 * Native graphics mode makes the Bitmap's pixels and its PNG compression real, so the scanner can
 * decode the image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrProvisioningTest
{
	/** Holds a QR code of the text before the "camera", presses the screen's button that starts the scan and hands the screen the result. */
	private static void scan(Activity screen, View button, String text) throws Exception
	{
		// A 300 by 300 matrix is copied pixel by pixel: a set bit becomes black and a clear bit
		// white.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		// try-with-resources closes the file before the button click, so the scanner reads a
		// complete PNG.
		try (FileOutputStream out = new FileOutputStream(new File(screen.getFilesDir(), CaptureActivity.CAMERA_FRAME)))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		button.performClick();
		// The scan intent is kept because receiveResult needs the request it answers.
		Intent scanIntent = AppDriver.nextStartedActivity();
		Activity scanner = AppDriver.start(scanIntent);
		// Waits at most 50 idles of 100 ms, 5 seconds in all, for the scanner to finish.
		for (int i = 0; i < 50 && !scanner.isFinishing(); i++)
			AppDriver.idle(100);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// The scanner's result code and intent are handed to the screen by hand.
		shadowOf(screen).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	/** Waits for the provisioning's closing toast. */
	private static String toast() throws Exception
	{
		// Waits up to 300 idles of 100 ms, 30 seconds, for a toast; the reset makes the next call
		// wait for a new toast instead of returning this one.
		for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++)
			AppDriver.idle(100);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/** The app keeps process-wide singletons, so both scans run from one start. */
	@Test
	public void scanningCode1234AddsTheServersAccountWhichRegisters() throws Exception
	{
		// Created before the app starts and stopped in finally, so it is stopped even when an
		// assertion fails.
		ProvisioningServer server = new ProvisioningServer();
		try
		{
			ValnorelTab tabs = AppDriver.startApp();
			Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");
			ValnorelDatabase db = ValnorelDatabase.getInstance();

			// Scans through the Dialer's QR button.
			scan(dialer, dialer.findViewById(R.id.qrButton), "valnorelqr:1234");
			assertEquals("Account Provider 1234 created.", toast());
			Account added = db.getAccountByName("Provider 1234");
			assertEquals("user1234", added.getUsername());
			assertEquals("sip1234.example:5060", added.getHost());
			// Polling lets the new account's registration be answered before its state is read.
			AppDriver.pollEngine();
			AccountConfig config = CallManager.getInstance().getAccountConfig(added.getAccountId());
			assertEquals(AccountState.READY, config.getState());
			// the document puts PCMU first and turns PCMA off: so the account's engine user has them
			List<CodecType> codecs = ShadowSipEngine.codecs(config.getUserId());
			assertEquals(CodecType.CODEC_PCMU, codecs.get(0));
			assertFalse(codecs.contains(CodecType.CODEC_PCMA));

			// from the Accounts screen: Add -> no account yet -> scan; the list shows the account once it registers
			AccountsActivity accounts = AccountsTest.openAccounts(tabs);
			accounts.findViewById(R.id.add_account).performClick();
			// After Add on an empty list, the latest dialog's negative button is what starts the
			// scan.
			scan(accounts, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE), "valnorelqr:42");
			assertEquals("Account Provider 42 created.", toast());
			AppDriver.pollEngine();
			// The list shows both provisioned accounts once the engine has been polled.
			assertEquals(2, accounts.sipAdapter.getCount());

			// a document of another provider: the mismatch message, nothing added
			server.customerSid = "2002";
			scan(dialer, dialer.findViewById(R.id.qrButton), "valnorelqr:5678");
			assertEquals(dialer.getString(R.string.toast_qr_provider_mismatch), toast());
			// The count stays at 2, so the mismatched document adds nothing.
			assertEquals(2, db.countAllAccounts());
			// a code that is not the provider's scheme fetches nothing
			scan(dialer, dialer.findViewById(R.id.qrButton), "https://elsewhere.example/1234");
			assertEquals(dialer.getString(R.string.toast_qr_url_not_valid), toast());
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * Wraps a single account element in an options document with the given sid, prov_id 7 and
	 * empty codecs, parses it with Simple XML's Persister and returns the account built from it.
	 */
	private static Account provisioned(String sid, String account) throws Exception
	{
		return new org.simpleframework.xml.core.Persister().read(com.valnorel.android.accounts.ProvisioningConfig.class,
				"<options><customer_sid>" + sid + "</customer_sid><prov_id>7</prov_id><accounts><account>" + account
						+ "</account></accounts><codecs/></options>").getAccount();
	}

	/** The document's rules: the provider's or the test sid only; tech, transport and host:port. */
	@Test
	public void aProvisioningDocumentBecomesAnAccountOnlyForThisProvider() throws Exception
	{
		// An empty port leaves the host as "pbx.example" with no ":port"; the assertions below fix
		// the mappings tech 1 to IAX, transport_type 2 to TLS and dtmf_style 1 to out-of-band.
		String iax = "<tech>1</tech><host>pbx.example</host><port></port><transport_type>2</transport_type>"
				+ "<register_on_startup>0</register_on_startup><use_stun>0</use_stun><use_rport>0</use_rport>"
				+ "<use_rport_media>0</use_rport_media><dtmf_style>1</dtmf_style>";
		Account account = provisioned("1000", iax);
		assertEquals(ProtocolType.PROTO_IAX, account.getProtocol());
		assertEquals("pbx.example", account.getHost());
		assertEquals(TransportType.E_TRANSPORT_TLS.toString(), account.getTransportType());
		assertEquals(DtmfMode.E_DTMF_SIGNALLING_OUTBAND.toString(), account.getDtmfStyle());
		assertEquals(false, account.isRegisterOnStartup());
		// A second sid, 1001, also yields an account that carries that sid.
		assertEquals("1001", provisioned("1001", iax).getCustomerSid());
	}
}

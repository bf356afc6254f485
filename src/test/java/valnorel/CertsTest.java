/*
 * Stores three accounts before the app starts, then readyDialer starts it and waits until Office
 * shows ready. The certificate prompts started meanwhile are collected, Lab is accepted and Home
 * refused, and the outcome is checked in CallManager's account states, the stored certificates and
 * VoipContext's accepted hosts. The same run then answers the HTTPS prompt of the balance request
 * and checks that the later rate request needs no prompt.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorel.AppDriver.readyDialer;
import static valnorel.AppDriver.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.CertErrorActivity;
import com.valnorel.android.ui.Dialer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import valnorel.host.StandInServer;

/**
 * [certs], from the app's start: two TLS accounts whose servers show untrusted certificates get
 * the prompt (CertErrorActivity; Proceed on one, Back on the other), and the default account's
 * balance server (HTTPS, a self-made certificate) gets the HTTPS prompt (HttpsCertDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class CertsTest
{
	@Test
	public void certificatePromptsFromTheAppsStart() throws Exception
	{
		// The server answers /balance and /rate with fixed XML over HTTPS.
		StandInServer server = StandInServer.https();
		server.answer("/balance", "<balance><amount>5.20</amount><currency>EUR</currency><minutes>40</minutes></balance>");
		server.answer("/rate", "<rate><price>0.02</price><currency>EUR</currency></rate>");
		// Office uses UDP, so it raises no TLS prompt; only its balance and rate URLs point at the
		// server.
		AppDriver.addAccount("Office", "sip.example.org", TransportType.E_TRANSPORT_UDP, server.url("/balance?u=${USERNAME}"), server.url("/rate?d=${DESTINATION}"));
		int accepted = AppDriver.addAccount("Lab", "lab.example.org", TransportType.E_TRANSPORT_TLS, null, null).getAccountId();
		// Home's host carries a port, 5061, and its prompt is the one refused.
		int refused = AppDriver.addAccount("Home", "home.example.org:5061", TransportType.E_TRANSPORT_TLS, null, null).getAccountId();
		// A decision stored for another host whose name holds this one's is not this host's.
		SslCertData other = new SslCertData();
		other.setHost("127.0.0.10");
		other.setAccepted(true);
		// The row is stored before the app starts, so it is already in the database when the
		// balance request runs.
		ValnorelDatabase.getInstance().insertSslCertData(other);
		Dialer dialer = readyDialer();

		List<Intent> prompts = new ArrayList<Intent>();
		// All activities started so far are drained: one prompt is expected for each TLS account.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			prompts.add(next);
		assertEquals(2, prompts.size());
		CertErrorActivity first = AppDriver.start(prompts.get(0)), second = AppDriver.start(prompts.get(1));
		// The prompts' order is not fixed, so the subject's CN in the details decides which one is
		// Lab.
		boolean labFirst = ((TextView) first.findViewById(R.id.moreText)).getText().toString().contains("CN=lab.");
		CertErrorActivity lab = labFirst ? first : second, home = labFirst ? second : first;
		TextView details = lab.findViewById(R.id.moreText);
		assertEquals("\t\tError: " + lab.getString(R.string.cert_error_issuer) + "\n\t\tSubject: CN=lab.example.org"
				+ "\n\t\tIssuer: CN=lab.example.org\n\t\tValidity\n\t\t\tNot Before: Jan  1 00:00:00 2026 GMT"
				+ "\n\t\t\tNot After: Jan  1 00:00:00 2036 GMT\n\t\tExpected Name: lab.example.org", details.getText().toString());
		// The details stay hidden until More is pressed.
		assertEquals(View.GONE, details.getVisibility());
		lab.findViewById(R.id.moreButton).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		lab.findViewById(R.id.proceedButton).performClick();
		home.findViewById(R.id.backButton).performClick();
		assertTrue(lab.isFinishing() && home.isFinishing());
		// Lab registers after Proceed, while Home stays not registered after Back.
		waitFor(() -> state(accepted) == AccountState.READY && state(refused) == AccountState.NOT_REGISTERED);
		// Only the accepted certificate is stored.
		assertEquals(1, ValnorelDatabase.getInstance().getAllCertificates().size());
		// Back leaves the name free, so a later certificate error for it asks again.
		assertEquals("[lab.example.org]", VoipContext.getInstance().getAcceptedCertHosts().toString());

		// The balance request runs once Office is registered, so the test waits until the HTTPS
		// dialog is the latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof HttpsCertDialog);
		HttpsCertDialog https = (HttpsCertDialog) ShadowDialog.getLatestDialog();
		assertEquals(" Trust anchor for certification path not found.", ((TextView) https.findViewById(R.id.moreText)).getText().toString());
		https.findViewById(R.id.proceedButton).performClick();
		TextView status = dialer.findViewById(R.id.statusBar);
		// The status line joins the balance XML's amount, currency and minutes: 5.20, EUR and 40
		// give "5.20 EUR (40)".
		waitFor(() -> status.getText().toString().equals("Office: ready - 5.20 EUR (40)"));
		// Index 1: the row inserted before start is index 0, so the new decision is the second.
		assertTrue(ValnorelDatabase.getInstance().getAllSslCertData().get(1).isTrusted());

		// The stored decision sends the next request to that host straight through, without asking.
		((EditText) dialer.findViewById(R.id.digits)).setText("5551234");
		// Typing digits sets off the rate lookup, and the status shows the rate XML's price and
		// currency per minute.
		waitFor(() -> status.getText().toString().equals("0.02 EUR " + dialer.getString(R.string.rates_per_minute)));
		// The latest dialog is still the same, now dismissed, HTTPS dialog, so the rate request
		// raised no new prompt.
		assertTrue(ShadowDialog.getLatestDialog() == https && !https.isShowing());
	}

	private static AccountState state(int accountId)
	{
		// The registration state comes from CallManager's account config, not from the database.
		return CallManager.getInstance().getAccountConfig(accountId).getState();
	}
}

package valnorel;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.Dialer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valnorel.host.StandInServer;

/** [http]: the Dialer's rate request goes SecureRequest -> ParsedRequest -> NetworkManager's queue. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest
{
	private static final String RATE = "<rate><price>0.02</price><currency>EUR</currency></rate>";

	@Test
	public void aRateServerThatCantBeReachedRestoresTheStatusLine() throws Exception
	{
		StandInServer server = StandInServer.http();
		server.answer("/rate", RATE);
		storedAccount("Office", "sip.example.org", TransportType.E_TRANSPORT_UDP, null, server.url("/rate") + "?u=${USERNAME}&d=${DESTINATION}");
		Dialer dialer = readyDialer();
		TextView status = dialer.findViewById(R.id.statusBar);
		EditText digits = dialer.findViewById(R.id.digits);
		String ready = status.getText().toString();
		String rate = "0.02 EUR " + dialer.getString(R.string.rates_per_minute);

		digits.setText("5551234");
		waitFor(() -> status.getText().toString().equals(rate));

		// The failed request reaches RateErrorListener, which puts the account's status back.
		server.stop();
		digits.append("7");
		waitFor(() -> status.getText().toString().equals(ready));
	}

	/** The app's start, with the stored account registered: the Dialer shows it ready. */
	static Dialer readyDialer() throws Exception
	{
		Dialer dialer = (Dialer) AppDriver.startApp().getLocalActivityManager().getActivity("dialer");
		TextView status = dialer.findViewById(R.id.statusBar);
		String ready = dialer.getString(R.string.dialer_label_ready, "Office");
		for (int i = 0; i < 50 && !status.getText().toString().startsWith(ready); i++)
			AppDriver.pollEngine();
		assertTrue(status.getText().toString(), status.getText().toString().startsWith(ready));
		return dialer;
	}

	/** Lets the app and the engine run (real time too: replies come over sockets) until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			AppDriver.pollEngine();
			Thread.sleep(40);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * An account the user set up earlier (as the app's editor makes a new one, with the provider's
	 * balance and rate URLs as provisioning gives them), active and default: the Dialer registers it at the
	 * app's start.
	 */
	static int storedAccount(String name, String host, TransportType transport, String balanceUrl, String rateUrl)
	{
		Account account = new Account();
		account.setPriority(-1);
		account.setProtocol(ProtocolType.PROTO_SIP);
		account.setName(name);
		account.setHost(host);
		account.setUsername("bob");
		account.setPassword("secret");
		account.setRegisterOnStartup(true);
		account.setReregistrationTime("3600");
		account.setTransportType(transport.toString());
		account.setUseStun(StunMode.NO.toString());
		account.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_OUTBAND.toString());
		account.setVoicemailUrl(SrtpMode.USE_DEFAULT.toString());
		account.setCallerIdName("30");
		account.setBalanceUrl(balanceUrl);
		account.setRateUrl(rateUrl);
		ValnorelDatabase db = ValnorelDatabase.getInstance();
		int id = (int) db.insertAccount(account);
		db.setAccountActive(id, true);
		db.setDefaultAccount(db.getAccount(id));
		return id;
	}
}

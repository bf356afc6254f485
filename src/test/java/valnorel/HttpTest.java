package valnorel;

import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.Dialer;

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
	public void aFailedRateRequestRestoresTheStatusLine() throws Exception
	{
		StandInServer server = StandInServer.http();
		server.answer("/rate/5551234", RATE);
		// There is no balance URL, so the ready text is read from the screen rather than fixed.
		AppDriver.addAccount("Office", "sip.example.org", TransportType.E_TRANSPORT_UDP, null, server.url("/rate/") + "${DESTINATION}?u=${USERNAME}");
		Dialer dialer = AppDriver.readyDialer();
		TextView status = dialer.findViewById(R.id.statusBar);
		EditText digits = dialer.findViewById(R.id.digits);
		String ready = status.getText().toString();
		String rate = "0.02 EUR " + dialer.getString(R.string.rates_per_minute);

		// Setting the text is enough to start a rate request, with no key press.
		digits.setText("5551234");
		AppDriver.waitFor(() -> status.getText().toString().equals(rate));

		// A failed request reaches RateErrorListener, which puts the account's status back: one the
		// server has no page for (HTTP 404, an error without a message), and one it can't be reached for.
		digits.append("7");
		AppDriver.waitFor(() -> status.getText().toString().equals(ready));
		// Back to a priced number, so that the next change back to ready is seen.
		digits.setText("5551234");
		AppDriver.waitFor(() -> status.getText().toString().equals(rate));
		// With the server stopped, the next request can't connect.
		server.stop();
		digits.append("7");
		AppDriver.waitFor(() -> status.getText().toString().equals(ready));
	}
}

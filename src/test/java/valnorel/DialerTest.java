package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountSelectionActivity;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.InCallScreen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import valnorel.host.StandInServer;

/**
 * The Dialer tab from the app's start. The tests share one process, as the app's singletons do on
 * a phone; each saves an account alike, so the account the status line shows is the same.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DialerTest
{
	/**
	 * Built from the /balance answer: account name, state, then amount, currency and minutes, so
	 * 5.20, EUR and 40 give "5.20 EUR (40)".
	 */
	private static final String READY = "Office: ready - 5.20 EUR (40)";
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = StandInServer.http();
		server.answer("/balance", "<balance><amount>5.20</amount><currency>EUR</currency><minutes>40</minutes></balance>");
		server.answer("/rate/555", "<rate><price>0.02</price><currency>EUR</currency></rate>");
		// 5551 gets an error body, so typing past 555 drops the rate and brings the status back.
		server.answer("/rate/5551", "<error>No rate for this destination</error>");
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	/** An account saved earlier, with the provider's balance and rate URLs (the first one saved is the default). */
	private static Account saveAccount(String name)
	{
		// The app fills in ${USERNAME}, ${PASSWORD}, ${DESTINATION} and ${CURRENCY}. The rate
		// template ends its path with the typed digits, so 555 requests /rate/555.
		return AppDriver.addAccount(name, "sip.example.test", TransportType.E_TRANSPORT_UDP, server.url("/balance") + "?u=${USERNAME}&p=${PASSWORD}",
				server.url("/rate/") + "${DESTINATION}?c=${CURRENCY}");
	}

	private static void press(Dialer dialer, int... keys)
	{
		for (int key : keys)
			dialer.findViewById(key).performClick();
	}

	private static String digits(Dialer dialer)
	{
		return ((EditText) dialer.findViewById(R.id.digits)).getText().toString();
	}

	/** Lets the app run until the status line shows the text (the server answers on its own threads). */
	private static void awaitStatus(Dialer dialer, String expected) throws Exception
	{
		TextView status = dialer.findViewById(R.id.statusBar);
		// Waits at most 100 × 100 ms, about 10 s. The assert that follows makes a timeout fail
		// with the expected and actual text.
		for (int i = 0; i < 100 && !expected.equals(status.getText().toString()); i++)
			AppDriver.idle(100);
		assertEquals(expected, status.getText().toString());
	}

	@Test
	public void a_typedNumberIsDialedOnTheCallScreenWhileTheStatusShowsTheReadyAccountAndItsBalance() throws Exception
	{
		saveAccount("Office");
		Dialer dialer = AppDriver.readyDialer();
		awaitStatus(dialer, READY);
		TextView status = dialer.findViewById(R.id.statusBar);
		assertEquals(dialer.getResources().getColor(R.color.user_ready), status.getCurrentTextColor());

		press(dialer, R.id.five, R.id.five, R.id.five, R.id.one, R.id.two, R.id.three, R.id.four);
		assertEquals("5551234", digits(dialer));
		dialer.findViewById(R.id.dialButton).performClick();
		Intent call = AppDriver.nextStartedActivity();
		assertEquals(InCallScreen.class.getName(), call.getComponent().getClassName());
		assertEquals("5551234", call.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		// Dialing clears the digits field once the call screen's intent has gone out.
		assertEquals("", digits(dialer));
	}

	@Test
	public void b_rateShowsFromThreeDigitsAndGivesWayBelowThemOrWhenTheServerHasNone() throws Exception
	{
		saveAccount("Office");
		Dialer dialer = AppDriver.readyDialer();
		awaitStatus(dialer, READY);
		String rate = "0.02 EUR " + dialer.getString(R.string.rates_per_minute);
		// Trace: 555 shows the rate, 5551 gets the error and shows READY, a backspace back to 555
		// shows the rate again, and a second backspace to 55 falls below three digits, so the
		// status returns to READY.
		press(dialer, R.id.five, R.id.five, R.id.five);
		awaitStatus(dialer, rate);
		press(dialer, R.id.one); // the server has no rate for 5551: the error restores the status
		awaitStatus(dialer, READY);
		press(dialer, R.id.backspaceButton);
		awaitStatus(dialer, rate);
		press(dialer, R.id.backspaceButton);
		awaitStatus(dialer, READY);
		// The pound key's # goes to the server encoded: it has no rate for 555#, so none shows.
		press(dialer, R.id.five);
		awaitStatus(dialer, rate);
		press(dialer, R.id.pound);
		awaitStatus(dialer, READY);
	}

	@Test
	public void c_emptyFieldKeys() throws Exception
	{
		saveAccount("Office");
		Dialer dialer = AppDriver.readyDialer();
		// On an empty field, backspace and dial change nothing and start no activity, even after
		// 300 ms of idling.
		press(dialer, R.id.backspaceButton, R.id.dialButton);
		AppDriver.idle(300);
		assertEquals("", digits(dialer));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Long-pressing 0 enters "+", so a following 1 gives "+1". Long-pressing backspace clears
		// the whole field.
		assertTrue(dialer.findViewById(R.id.zero).performLongClick());
		press(dialer, R.id.one);
		assertEquals("+1", digits(dialer));
		assertTrue(dialer.findViewById(R.id.backspaceButton).performLongClick());
		assertEquals("", digits(dialer));
	}

	/** Long-press 1 with two accounts asks which one (request 2). */
	private static void voicemail(Dialer dialer, Account account) throws Exception
	{
		assertTrue(dialer.findViewById(R.id.one).performLongClick());
		Intent select = AppDriver.nextStartedActivity();
		assertEquals(dialer.getString(R.string.select_voicemail_account), select.getStringExtra("title"));
		choose(dialer, select, account);
	}

	private static void choose(Dialer dialer, Intent select, Account account) throws Exception
	{
		AccountSelectionActivity selection = AppDriver.start(select);
		ListView list = selection.findViewById(R.id.select_default_account);
		int row = 0;
		// Finds the row whose account id matches, because the list order is the app's own.
		while (((Account) list.getItemAtPosition(row)).getAccountId() != account.getAccountId())
			row++;
		list.performItemClick(null, row, row);
		// Delivers the selection's result code and intent to the Dialer as the answer to the
		// select intent.
		shadowOf(dialer).receiveResult(select, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
	}

	@Test
	public void d_voicemailAsksWhichAccountAndOnceForItsExtensionAndTheStatusLinePicksTheAccount() throws Exception
	{
		saveAccount("Office");
		Account home = saveAccount("Home");
		// Storing no extension makes the first voicemail press ask for one.
		home.setVoicemailExtension(null); // no voicemail extension stored yet (NULL)
		ValnorelDatabase.getInstance().updateAccount(home);
		Dialer dialer = AppDriver.readyDialer();

		voicemail(dialer, home);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		Button ok = ask.getButton(DialogInterface.BUTTON_POSITIVE);
		// OK stays disabled while the extension field is empty and turns on once text is typed.
		assertFalse(ok.isEnabled());
		((EditText) ask.findViewById(R.id.voicemail_extension_edittext)).setText("*97");
		assertTrue(ok.isEnabled());
		ok.performClick();
		Intent call = AppDriver.nextStartedActivity();
		assertEquals("*97", call.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		// The call goes out as Home: its user_id extra matches the engine configuration's user id
		// for that account.
		assertEquals(CallManager.getInstance().getAccountConfig(home.getAccountId()).getUserId(), call.getIntExtra("user_id", -1));
		assertEquals("*97", ValnorelDatabase.getInstance().getAccount(home.getAccountId()).getVoicemailExtension());

		voicemail(dialer, home);
		assertEquals("*97", AppDriver.nextStartedActivity().getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		// The second press dials the stored *97 directly, and the latest dialog is still the first
		// one, so no new prompt appeared.
		assertTrue(ShadowDialog.getLatestDialog() == ask);

		// The status line picks the account calls go out with (request 1)
		dialer.findViewById(R.id.statusBar).performClick();
		Intent select = AppDriver.nextStartedActivity();
		assertEquals(dialer.getString(R.string.select_default_account), select.getStringExtra("title"));
		choose(dialer, select, home);
		String status = ((TextView) dialer.findViewById(R.id.statusBar)).getText().toString();
		// After picking Home, the status line names that account.
		assertTrue(status, status.startsWith("Home: ready"));
	}
}

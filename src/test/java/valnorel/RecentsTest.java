/*
 * Exercises the recent-calls tab and the call detail screen, running under the PhoneWithProviders
 * application. Rows for the phone's own calls are inserted through the CallLog provider, and SIP
 * calls are driven through the call screen and the engine shadow. The tests run in name order. The
 * first checks list order and icons, the detail figures and network dialog, call back and clear.
 * The second checks the detail actions for a contact's number and for an unknown one, and checks
 * that call back is refused with a toast.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.CallDetailActivity;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.RecentCallsListActivity;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import valnorel.host.PhoneWithProviders;
import valnorel.stubs.ShadowSipEngine;

/**
 * The app writes a call-log row with its statistics for each SIP call that ends; the phone's own
 * rows (put there as the phone would) show beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneWithProviders.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the account registered in the last test stays in the process
public class RecentsTest
{
	/** A row the phone writes for one of its own calls, minutes ago. */
	private static long phoneRow(String number, int type, long duration, long minutesAgo)
	{
		// DATE is set back minutesAgo minutes, so 2 gives 120000 ms before now; the new row's id
		// is read from the last segment of the returned URI.
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.TYPE, type);
		row.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000);
		row.put(CallLog.Calls.DURATION, duration);
		return Long.parseLong(ValnorelApp.getInstance().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row).getLastPathSegment());
	}

	/** Talks on the call screen for the given time, then ends the call. */
	private static void talkAndEnd(InCallScreen screen, long millis) throws Exception
	{
		// The talk time is counted only once the title shows the call in progress, so a 2100 ms
		// call shows 2 seconds.
		AppDriver.waitFor(() -> ((TextView) screen.findViewById(R.id.upperTitle)).getText().toString().equals(screen.getString(R.string.card_title_in_progress)));
		AppDriver.idle(millis);
		screen.findViewById(R.id.endButton).performClick();
		// Ending the call moves the task to the back and starts one activity, which is consumed
		// here so later reads see only newer starts.
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row)
	{
		// Compares the icon through the drawable resource id it was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.call_type_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void endedCallsListedWithTheirStatisticsCallBackAndClear() throws Exception
	{
		AppDriver.addAccount("home", true);
		ValnorelTab tabs = AppDriver.startApp();
		AppDriver.pollEngine();
		// Going by the order asserted below, the "" row from one minute ago shows as unknown and
		// the "-2" row from two minutes ago as private.
		phoneRow("-2", CallLog.Calls.INCOMING_TYPE, 20, 2);
		phoneRow("", CallLog.Calls.MISSED_TYPE, 0, 1);

		// a call placed on the Dialer, an incoming one answered, one the caller gives up
		Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");
		CallsTest.dial(dialer, "5551234");
		ActivityController<InCallScreen> controller = CallsTest.open(AppDriver.nextStartedActivity());
		InCallScreen screen = controller.get();
		talkAndEnd(screen, 2100);
		// Pausing and stopping lets the same InCallScreen be rung again for the next call.
		controller.pause().stop();
		ShadowSipEngine.incomingCall(1, "5559876", "Bob");
		CallsTest.ring(controller);
		screen.findViewById(R.id.answerButton).performClick();
		talkAndEnd(screen, 1100);
		controller.pause().stop();
		// The returned call id lets the remote hang up that exact call before it is answered.
		int gaveUp = ShadowSipEngine.incomingCall(1, "5550000", "Eve");
		CallsTest.ring(controller);
		ShadowSipEngine.remoteHangup(gaveUp);
		AppDriver.waitFor(() -> shadowOf(screen).isTaskMovedToBack());

		tabs.getTabHost().setCurrentTabByTag("call_log");
		RecentCallsListActivity recents = (RecentCallsListActivity) tabs.getLocalActivityManager().getActivity("call_log");
		ListView list = recents.getListView();
		// Five rows: three SIP calls and the two phone rows.
		assertEquals(5, list.getCount());
		// newest first: missed, answered, placed, then the phone's unknown and private ones
		View[] rows = new View[5];
		for (int i = 0; i < 5; i++)
			rows[i] = list.getAdapter().getView(i, null, list);
		assertEquals("5550000", text(rows[0], R.id.line1));
		assertEquals(R.drawable.ic_call_log_list_missed_call, icon(rows[0]));
		assertEquals("5559876", text(rows[1], R.id.line1));
		assertEquals(R.drawable.ic_call_log_list_incoming_call, icon(rows[1]));
		assertEquals("5551234", text(rows[2], R.id.line1));
		assertEquals(R.drawable.ic_call_log_list_outgoing_call, icon(rows[2]));
		assertEquals(recents.getString(R.string.unknown), text(rows[3], R.id.line1));
		assertEquals(recents.getString(R.string.private_num), text(rows[4], R.id.line1));

		// a row opens its details: type, duration, codec, quality, account and network figures
		list.performItemClick(rows[2], 2, list.getItemIdAtPosition(2));
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		long placed = android.content.ContentUris.parseId(detail.getData());
		CallDetailActivity details = AppDriver.start(detail);
		View shown = details.getWindow().getDecorView();
		assertEquals(details.getString(R.string.type_outgoing), text(shown, R.id.type));
		// The format arguments 0 and 2 match the 2100 ms call.
		assertEquals(details.getString(R.string.callDetailsDurationFormat, 0L, 2L), text(shown, R.id.duration));
		assertEquals("PCMU", text(shown, R.id.codec_used));
		assertEquals("5.0/5.0", text(shown, R.id.call_quality));
		assertEquals("home", text(shown, R.id.account_used_value));
		details.findViewById(R.id.callStatisticLayout).performClick();
		String network = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The dialog must show a network name, packet loss from 0.5 to 1.0 percent and zero
		// jitter.
		assertTrue(network, network.matches("Network: \\w+\nPacket loss: (0\\.[5-9]|1\\.0) %\nJitter: 0\\.0 ms"));

		// call back opens the call screen with that number
		ListView actions = details.getListView();
		View callBack = actions.getAdapter().getView(0, null, actions);
		actions.performItemClick(callBack, 0, 0);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InCallScreen.class.getName(), call.getComponent().getClassName());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Non-digits are stripped before comparing, since the extra may hold a formatted number.
		assertEquals("5551234", call.getStringExtra("android.intent.extra.PHONE_NUMBER").replaceAll("[^0-9]", ""));

		// the answered call lasted a second; the missed call shows no duration
		CallDetailActivity answered = AppDriver.start(new Intent(recents, CallDetailActivity.class).setData(callUri(list.getItemIdAtPosition(1))));
		assertEquals(answered.getString(R.string.callDetailsDurationFormat, 0L, 1L), text(answered.getWindow().getDecorView(), R.id.duration));
		CallDetailActivity missedDetails = AppDriver.start(new Intent(recents, CallDetailActivity.class).setData(callUri(list.getItemIdAtPosition(0))));
		assertEquals(View.GONE, missedDetails.findViewById(R.id.duration).getVisibility());
		assertEquals(missedDetails.getString(R.string.type_missed), text(missedDetails.getWindow().getDecorView(), R.id.type));

		// clear empties the list and the statistics
		shadowOf(recents).clickMenuItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(100);
		assertEquals(0, list.getCount());
		assertEquals(recents.getString(R.string.recentCalls_empty), ((TextView) list.getEmptyView()).getText().toString());
		// Clearing also removes the stored call and network statistics for the placed call.
		assertEquals(null, ValnorelDatabase.getInstance().getCallStatistics(placed));
		assertEquals(null, ValnorelDatabase.getInstance().getNetworkStatistic(placed));
	}

	/** With no account a call back is refused with the code's message; a contact's number offers its contact. */
	@Test
	public void detailsOfferTheContactOrAddingOneAndCallBackNeedsAnAccount() throws Exception
	{
		AppDriver.startApp();
		ContentValues contact = new ContentValues();
		contact.put("display_name", "Bob");
		contact.put("number", "5551234");
		// The contact's number matches the first phone row, so that row's details name Bob.
		ValnorelApp.getInstance().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		long known = phoneRow("5551234", CallLog.Calls.OUTGOING_TYPE, 30, 0);
		long stranger = phoneRow("5550000", CallLog.Calls.INCOMING_TYPE, 0, 0);

		CallDetailActivity bob = AppDriver.start(new Intent(ValnorelApp.getInstance(), CallDetailActivity.class).setData(callUri(known)));
		ListView actions = bob.getListView();
		// Two actions: call back and view the contact.
		assertEquals(2, actions.getCount());
		assertEquals(bob.getString(R.string.recentCalls_callNumber, "Bob"), ((ViewEntry) actions.getItemAtPosition(0)).text);
		assertEquals(Intent.ACTION_VIEW, ((ViewEntry) actions.getItemAtPosition(1)).intent.getAction());
		actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
		// The refused call back starts nothing and shows only the toast.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(bob.getString(R.string.no_account_registered), ShadowToast.getTextOfLatestToast());

		CallDetailActivity other = AppDriver.start(new Intent(ValnorelApp.getInstance(), CallDetailActivity.class).setData(callUri(stranger)));
		// For a number with no contact, the second action offers to insert or edit a contact.
		assertEquals("android.intent.action.INSERT_OR_EDIT", ((ViewEntry) other.getListView().getItemAtPosition(1)).intent.getAction());
		assertEquals(View.GONE, other.findViewById(R.id.line3).getVisibility()); // no statistics stored for it
	}

	/**
	 * Builds the call-log URI for a row id, the form the detail screen is opened with.
	 */
	private static Uri callUri(long id)
	{
		return android.content.ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
	}
}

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

import com.valnorel.android.common.ValnorelContentProvider;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.CallDetailActivity;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.RecentCallsListActivity;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import valnorel.host.PhoneWithProviders;

/**
 * The app writes no call-log rows (nor call statistics rows: ValnorelContentProvider's
 * call_statistics insert has no caller): the phone's call log holds the calls, put there as the
 * phone would, and their statistics go in through the app's provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneWithProviders.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the account registered in the last test stays in the process
public class RecentsTest
{
	private static long accountId;

	private static long call(String number, int type, long duration, String codec)
	{
		ValnorelApp app = ValnorelApp.getInstance();
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.TYPE, type);
		row.put(CallLog.Calls.DATE, System.currentTimeMillis());
		row.put(CallLog.Calls.DURATION, duration);
		long id = Long.parseLong(app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row).getLastPathSegment());
		ContentValues stats = new ContentValues();
		stats.put("native_dialer_id", id);
		stats.put("account_id", accountId);
		stats.put("codec", codec);
		stats.put("quality", 4.5f);
		app.getContentResolver().insert(Uri.withAppendedPath(ValnorelContentProvider.CONTENT_URI, "call_statistics"), stats);
		return id;
	}

	/** The user's SIP account (as the account screen stores it), registered as the app does. */
	private static void registerAccount() throws Exception
	{
		ContentValues values = new ContentValues();
		values.put("name", "home");
		values.put("username", "alice");
		values.put("password", "secret");
		values.put("host", "sip.example.test");
		values.put("type", ProtocolType.PROTO_SIP.toString());
		values.put("is_active", 1);
		values.put("keep_alive_type", OverrideMode.NO.toString());
		values.put("registration_expiry_time", "3600");
		values.put("transport_type", TransportType.E_TRANSPORT_UDP.toString());
		values.put("use_stun", StunMode.NO.toString());
		ValnorelDatabase db = ValnorelDatabase.getInstance();
		accountId = db.getDatabase().insert("account", null, values);
		ValnorelApp.getInstance().nativeLib.registerAccount(db.getAccount(accountId));
		for (int i = 0; i < 10 && CallManager.getInstance().getDefaultAccount() == null; i++)
			AppDriver.pollEngine();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row)
	{
		return shadowOf(((ImageView) row.findViewById(R.id.call_type_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void recentCallsListDetailsCallBackAndClear() throws Exception
	{
		ValnorelTab tabs = AppDriver.startApp();
		registerAccount();
		long missed = call("5559876", CallLog.Calls.MISSED_TYPE, 0, "PCMA");
		long answered = call("5551234", CallLog.Calls.INCOMING_TYPE, 135, "PCMU");
		call("-2", CallLog.Calls.INCOMING_TYPE, 20, "GSM");
		call("", CallLog.Calls.MISSED_TYPE, 0, "GSM");

		tabs.getTabHost().setCurrentTabByTag("call_log");
		RecentCallsListActivity recents = (RecentCallsListActivity) tabs.getLocalActivityManager().getActivity("call_log");
		ListView list = recents.getListView();
		assertEquals(4, list.getCount());
		// newest first: unknown, private, answered, missed
		View[] rows = new View[4];
		for (int i = 0; i < 4; i++)
			rows[i] = list.getAdapter().getView(i, null, list);
		assertEquals(recents.getString(R.string.unknown), text(rows[0], R.id.line1));
		assertEquals(recents.getString(R.string.private_num), text(rows[1], R.id.line1));
		assertEquals("5551234", text(rows[2], R.id.line1));
		assertEquals(R.drawable.ic_call_log_list_incoming_call, icon(rows[2]));
		assertEquals("5559876", text(rows[3], R.id.line1));
		assertEquals(R.drawable.ic_call_log_list_missed_call, icon(rows[3]));

		// a row opens its details: type, duration, codec
		list.performItemClick(rows[2], 2, list.getItemIdAtPosition(2));
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(callUri(answered), detail.getData());
		CallDetailActivity details = AppDriver.start(detail);
		assertEquals(details.getString(R.string.type_incoming), text(details.getWindow().getDecorView(), R.id.type));
		assertEquals(details.getString(R.string.callDetailsDurationFormat, 2L, 15L), text(details.getWindow().getDecorView(), R.id.duration));
		assertEquals("PCMU", text(details.getWindow().getDecorView(), R.id.codec_used));
		assertEquals("4.5/5.0", text(details.getWindow().getDecorView(), R.id.call_quality));
		assertEquals("home", text(details.getWindow().getDecorView(), R.id.account_used_value));

		// call back opens the call screen with that number
		ListView actions = details.getListView();
		View callBack = actions.getAdapter().getView(0, null, actions);
		actions.performItemClick(callBack, 0, 0);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InCallScreen.class.getName(), call.getComponent().getClassName());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("5551234", call.getStringExtra("android.intent.extra.PHONE_NUMBER").replaceAll("[^0-9]", ""));

		// the missed call shows no duration
		CallDetailActivity missedDetails = AppDriver.start(new Intent(recents, CallDetailActivity.class).setData(callUri(missed)));
		assertEquals(View.GONE, missedDetails.findViewById(R.id.duration).getVisibility());
		assertEquals(missedDetails.getString(R.string.type_missed), text(missedDetails.getWindow().getDecorView(), R.id.type));

		// clear empties the list
		shadowOf(recents).clickMenuItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(100);
		assertEquals(0, list.getCount());
		assertEquals(recents.getString(R.string.recentCalls_empty), ((TextView) list.getEmptyView()).getText().toString());
		assertEquals(null, ValnorelDatabase.getInstance().getCallStatistics(answered));
	}

	/** With no account a call back is refused with the code's message; a contact's number offers its contact. */
	@Test
	public void detailsOfferTheContactOrAddingOneAndCallBackNeedsAnAccount() throws Exception
	{
		AppDriver.startApp();
		ContentValues contact = new ContentValues();
		contact.put("display_name", "Bob");
		contact.put("number", "5551234");
		ValnorelApp.getInstance().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		long known = call("5551234", CallLog.Calls.OUTGOING_TYPE, 30, "PCMU");
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, "5550000");
		row.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		long stranger = Long.parseLong(ValnorelApp.getInstance().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row).getLastPathSegment());

		CallDetailActivity bob = AppDriver.start(new Intent(ValnorelApp.getInstance(), CallDetailActivity.class).setData(callUri(known)));
		ListView actions = bob.getListView();
		assertEquals(2, actions.getCount());
		assertEquals(bob.getString(R.string.recentCalls_callNumber, "Bob"), ((ViewEntry) actions.getItemAtPosition(0)).text);
		assertEquals(Intent.ACTION_VIEW, ((ViewEntry) actions.getItemAtPosition(1)).intent.getAction());
		actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(bob.getString(R.string.no_account_registered), ShadowToast.getTextOfLatestToast());

		CallDetailActivity other = AppDriver.start(new Intent(ValnorelApp.getInstance(), CallDetailActivity.class).setData(callUri(stranger)));
		assertEquals("android.intent.action.INSERT_OR_EDIT", ((ViewEntry) other.getListView().getItemAtPosition(1)).intent.getAction());
		assertEquals(View.GONE, other.findViewById(R.id.line3).getVisibility()); // no statistics stored for it
	}

	private static Uri callUri(long id)
	{
		return android.content.ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
	}
}

package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest
{
	private static AccountsActivity openAccounts() throws Exception
	{
		return AppDriver.openAccounts(AppDriver.startApp());
	}

	/** Add -> "I have an account" -> manual configuration -> SIP -> the editor, saved with these fields. */
	private static void addSipAccount(AccountsActivity accounts, String host, String user) throws Exception
	{
		accounts.findViewById(R.id.add_account).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(100);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent chooserIntent = AppDriver.nextStartedActivity();
		ListActivity chooser = AppDriver.start(chooserIntent);
		chooser.getListView().performItemClick(null, 0, 0);
		shadowOf(accounts).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		Intent editorIntent = AppDriver.nextStartedActivity();
		PreferenceActivity editor = AppDriver.start(editorIntent);
		setText(editor, R.string.pref_key_account_name, "Office");
		setText(editor, R.string.pref_key_host, host);
		setText(editor, R.string.pref_key_username, user);
		setText(editor, R.string.pref_key_password, "secret");
		save(accounts, editorIntent, editor);
	}

	private static void setText(PreferenceActivity editor, int key, String value)
	{
		((EditTextPreference) editor.findPreference(editor.getString(key))).setText(value);
	}

	private static void save(AccountsActivity accounts, Intent editorIntent, PreferenceActivity editor)
	{
		editor.findViewById(R.id.saveButton).performClick();
		shadowOf(accounts).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The status icon the SIP list shows in a row. */
	private static int statusIcon(AccountsActivity accounts, int position)
	{
		ListView list = accounts.findViewById(R.id.account_list_sip);
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.dialer_integration_status_icon)).getDrawable()).getCreatedFromResId();
	}

	/** Lets the app run (the polling service delivers the engine's answers) until the row shows this icon. */
	private static int waitForIcon(AccountsActivity accounts, int position, int icon) throws Exception
	{
		for (int i = 0; i < 50 && statusIcon(accounts, position) != icon; i++)
			AppDriver.idle(100);
		return statusIcon(accounts, position);
	}

	/** Long press on a SIP row and pick a context menu entry (0 de/activate, 1 modify, 2 delete). */
	private static void contextMenu(AccountsActivity accounts, int position, int entry) throws Exception
	{
		AppDriver.idle(200);
		ListView list = accounts.findViewById(R.id.account_list_sip);
		list.showContextMenuForChild(list.getChildAt(position));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
	}

	@Test
	public void addedSipAccountRegistersDeactivatesKeepsAnEditAcrossARestartAndIsDeleted() throws Exception
	{
		AccountsActivity accounts = openAccounts();
		ShadowSipEngine.holdAnswers(true);
		addSipAccount(accounts, "sip.example.org", "alice");
		assertEquals(1, accounts.sipAdapter.getCount());
		assertEquals(R.drawable.ic_account_registering, statusIcon(accounts, 0));
		ShadowSipEngine.holdAnswers(false);
		assertEquals(R.drawable.ic_account_registered, waitForIcon(accounts, 0, R.drawable.ic_account_registered));

		contextMenu(accounts, 0, 0);
		AppDriver.idle(300);
		assertEquals(R.drawable.ic_account_not_registered, statusIcon(accounts, 0));
		assertFalse(ValnorelDatabase.getInstance().getAllAccounts().get(0).isActive());

		((ListView) accounts.findViewById(R.id.account_list_sip)).performItemClick(null, 0, 0);
		Intent editorIntent = AppDriver.nextStartedActivity();
		PreferenceActivity editor = AppDriver.start(editorIntent);
		setText(editor, R.string.pref_key_host, "pbx.example.org");
		save(accounts, editorIntent, editor);

		accounts.finish();
		accounts = openAccounts();
		((ListView) accounts.findViewById(R.id.account_list_sip)).performItemClick(null, 0, 0);
		editor = AppDriver.start(AppDriver.nextStartedActivity());
		assertEquals("pbx.example.org", ((EditTextPreference) editor.findPreference(editor.getString(R.string.pref_key_host))).getText());

		contextMenu(accounts, 0, 2);
		assertEquals(0, accounts.sipAdapter.getCount());
		assertTrue(ValnorelDatabase.getInstance().getAllAccounts().isEmpty());
		assertEquals(View.GONE, accounts.findViewById(R.id.account_list_sip).getVisibility());
	}

	@Test
	public void accountWithoutHostOrUserFailsToRegisterAndPresenceStaysAGoldFeature() throws Exception
	{
		AccountsActivity accounts = openAccounts();
		// Presence is a gold feature: not bought, so the header offers no presence button.
		assertEquals(View.GONE, accounts.findViewById(R.id.set_presence).getVisibility());

		addSipAccount(accounts, null, "alice");
		assertEquals(R.drawable.ic_account_failed, waitForIcon(accounts, 0, R.drawable.ic_account_failed));
		addSipAccount(accounts, "sip.example.org", "");
		assertEquals(R.drawable.ic_account_failed, waitForIcon(accounts, 1, R.drawable.ic_account_failed));
		assertEquals(AccountState.FAILED, CallManager.getInstance().getAccountConfig(accounts.sipAdapter.getItem(1).getAccountId()).getState());
	}
}

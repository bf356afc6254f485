package com.valnorel.android.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import valnorel.BaseListActivity;

/**
 * The contacts tab: the device's contacts by display name.
 */
public class ContactsActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_activity);
		((TextView) getListView().getEmptyView()).setText(R.string.noMatchingContacts);

		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null,
					ContactsContract.Contacts.DISPLAY_NAME);
		} catch (SecurityException e) {
			// no permission to read contacts: the list stays empty
		}
		if (cursor != null) {
			setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
					new String[] { ContactsContract.Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
		}
	}
}

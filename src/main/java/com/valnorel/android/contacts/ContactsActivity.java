package com.valnorel.android.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import valnorel.BaseListActivity;
import valnorel.ContactListFilter;
import valnorel.ContactPhotoCache;
import valnorel.PhoneUtils;

/**
 * The contacts tab: the phone's contact numbers the list filter ("contactListFilter") lets
 * through, by display name, each with the contact's photo ("contactPhotos"); a tap calls the number.
 */
public class ContactsActivity extends BaseListActivity implements SimpleCursorAdapter.ViewBinder {
	/**
	 * Column order matters: NUMBER is index 3, which onListItemClick reads by position.
	 */
	private static final String[] COLUMNS = { Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_activity);
		((TextView) getListView().getEmptyView()).setText(R.string.noMatchingContacts);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null when the query fails. An existing adapter then keeps its old rows, and with
		// no adapter the empty view shows.
		Cursor cursor = null;
		try {
			// The filter's selection limits which numbers appear, and rows come sorted by display
			// name.
			cursor = getContentResolver().query(Phone.CONTENT_URI, COLUMNS,
					((ContactListFilter) getApplication().getSystemService("contactListFilter")).getSelection(), null, Phone.DISPLAY_NAME);
		} catch (SecurityException e) {
			// no permission to read contacts: the list stays empty
		}
		if (cursor != null && getListAdapter() != null) {
			// the list's adapter takes the new rows and closes the old cursor
			((SimpleCursorAdapter) getListAdapter()).changeCursor(cursor);
		} else if (cursor != null) {
			// CONTACT_ID is bound to the photo view; setViewValue turns it into a photo load
			// instead of text.
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.contacts_list_item, cursor,
					new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER },
					new int[] { R.id.photo, R.id.contact_tile_name, R.id.contact_tile_phone_number }, 0);
			adapter.setViewBinder(this);
			setListAdapter(adapter);
		}
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		// Returning false lets the adapter bind the name and number as text.
		if (view.getId() != R.id.photo) {
			return false;
		}
		((ContactPhotoCache) getApplication().getSystemService("contactPhotos")).loadPhoto((ImageView) view, cursor.getLong(columnIndex));
		// True tells the adapter the photo view is already handled.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// as the dialer does: no call without a registered account and a network
		if (PhoneUtils.canPlaceCall(true)) {
			startActivity(PhoneUtils.createCallIntent(((Cursor) getListAdapter().getItem(position)).getString(3)));
		}
	}
}

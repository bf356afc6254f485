/*
 * A two-row list that asks which kind of account to add. A tap on a row returns RESULT_OK with
 * that row's protocol name and closes the list.
 */
package com.valnorel.android.ui.preferences;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnorel.android.noinapp.app.R;

import valnorel.ProtocolType;

/**
 * Asks which kind of account to add; the result carries the protocol's name in "ACCOUNT_TYPE".
 */
public class AccountTypeChooser extends ListActivity {
	/**
	 * Kept in the same order as the labels in onCreate, since a tapped position indexes this
	 * array.
	 */
	private static final ProtocolType[] TYPES = {ProtocolType.PROTO_SIP, ProtocolType.PROTO_IAX};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.account_type_title);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] {getString(R.string.account_type_sip), getString(R.string.account_type_iax)}));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// Position 0 yields PROTO_SIP and position 1 PROTO_IAX, as the protocol's toString.
		setResult(RESULT_OK, new Intent().putExtra("ACCOUNT_TYPE", TYPES[position].toString()));
		finish();
	}
}

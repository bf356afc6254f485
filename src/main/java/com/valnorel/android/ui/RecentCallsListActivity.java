package com.valnorel.android.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import valnorel.BaseListActivity;
import valnorel.CancelDialogClickListener;
import valnorel.ClearCallLogClickListener;

/**
 * The recent calls tab: the call log, newest first; the menu clears it.
 */
public class RecentCallsListActivity extends BaseListActivity {
	private static final int MENU_DELETE_ALL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_calls);
		((TextView) getListView().getEmptyView()).setText(R.string.recentCalls_empty);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cursor cursor = null;
		if (ValnorelApp.getInstance().hasCallLog()) {
			try {
				cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
						new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			} catch (SecurityException e) {
				// no permission to read the call log: the list stays empty
			}
		}
		setListAdapter(cursor == null ? null : new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { CallLog.Calls.NUMBER }, new int[] { android.R.id.text1 }, 0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_DELETE_ALL, 0, R.string.recentCalls_deleteAll);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_DELETE_ALL) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.recentCalls_deleteAll)
					.setPositiveButton(R.string.ok, new ClearCallLogClickListener(this))
					.setNegativeButton(R.string.button_cancel, new CancelDialogClickListener(this))
					.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Queries the system call log on every resume and after the clear dialog closes, and binds the
 * rows through a SimpleCursorAdapter whose ViewBinder is this activity. refresh builds the adapter
 * the first time and later swaps in the new cursor; when the log is unavailable or unreadable it
 * sets a null adapter, so the empty text shows. The adapter is built with flags 0, so it does not
 * watch the log itself: the list changes only when refresh runs.
 */
package com.valnorel.android.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import valnorel.BaseListActivity;
import valnorel.CancelDialogClickListener;
import valnorel.ClearCallLogClickListener;
import valnorel.PhoneUtils;

/**
 * The recent calls tab: the call log, newest first, each row with its type, number and time; a
 * row opens CallDetailActivity with the row's call-log URI; the menu clears the log.
 */
public class RecentCallsListActivity extends BaseListActivity implements SimpleCursorAdapter.ViewBinder, DialogInterface.OnDismissListener {
	private static final int MENU_DELETE_ALL = 1;
	/**
	 * _ID must be queried because CursorAdapter needs an _id column; its value is the id that
	 * onListItemClick receives.
	 */
	private static final String[] COLUMNS = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_calls);
		((TextView) getListView().getEmptyView()).setText(R.string.recentCalls_empty);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		Cursor cursor = null;
		if (ValnorelApp.getInstance().hasCallLog()) {
			try {
				cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, COLUMNS, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			} catch (SecurityException e) {
				// no permission to read the call log: the list stays empty
			}
		}
		// A null cursor falls through to setListAdapter(null), which clears a list that showed
		// rows before.
		if (cursor != null && getListAdapter() != null) {
			// the list's adapter takes the new rows and closes the old cursor
			((SimpleCursorAdapter) getListAdapter()).changeCursor(cursor);
			return;
		}
		SimpleCursorAdapter adapter = null;
		if (cursor != null) {
			// The from columns and to views pair by index: TYPE goes to the icon, NUMBER to line1,
			// DATE to date, and setViewValue formats all three.
			adapter = new SimpleCursorAdapter(this, R.layout.recent_calls_list_item, cursor,
					new String[] { CallLog.Calls.TYPE, CallLog.Calls.NUMBER, CallLog.Calls.DATE },
					new int[] { R.id.call_type_icon, R.id.line1, R.id.date }, 0);
			adapter.setViewBinder(this);
		}
		setListAdapter(adapter);
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		// Only INCOMING_TYPE and OUTGOING_TYPE get their own icons; every other type value gets
		// the missed icon.
		if (view.getId() == R.id.call_type_icon) {
			int type = cursor.getInt(columnIndex);
			((ImageView) view).setImageResource(type == CallLog.Calls.INCOMING_TYPE ? R.drawable.ic_call_log_list_incoming_call
					: type == CallLog.Calls.OUTGOING_TYPE ? R.drawable.ic_call_log_list_outgoing_call : R.drawable.ic_call_log_list_missed_call);
			return true;
		}
		if (view.getId() == R.id.line1) {
			String number = cursor.getString(columnIndex);
			// A number that is not dialable shows text instead: the string "-2" shows the private
			// text, anything else shows unknown.
			if (PhoneUtils.isDialable(number)) {
				((TextView) view).setText(number);
			} else {
				((TextView) view).setText("-2".equals(number) ? R.string.private_num : R.string.unknown);
			}
			return true;
		}
		if (view.getId() == R.id.date) {
			((TextView) view).setText(DateUtils.getRelativeTimeSpanString(cursor.getLong(columnIndex)));
			return true;
		}
		// False lets SimpleCursorAdapter bind any other view in its default way.
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The id is the row's _id: id 42 opens CONTENT_URI with /42 appended.
		startActivity(new Intent(this, CallDetailActivity.class).setData(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id)));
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
					.setOnDismissListener(this)
					.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** After the clear dialog closes, the list shows what the call log now holds. */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs whether the user pressed OK or cancel, so the list reloads either way.
		refresh();
	}
}

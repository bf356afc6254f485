/*
 * Runs two views in one activity, chosen by threadId. Below zero it lists threads from ThreadUris;
 * otherwise it lists one thread's messages from ConversationUris. Every change of threadId is
 * followed by refresh, which requeries, installs a new adapter, hides the address field inside a
 * thread and closes the previous cursor. A content observer on the provider also calls refresh, so
 * new and updated messages appear on their own. Sending goes through SipMessageReceiver.send and
 * then moves into the address's thread.
 */
package com.valnorel.android.msg.ui;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorel.android.common.ValnorelContentProvider;
import com.valnorel.android.msg.transaction.SipMessageReceiver;
import com.valnorel.android.noinapp.app.R;

import valnorel.AccountSession;
import valnorel.BaseListActivity;
import valnorel.CallManager;
import valnorel.ConversationUris;
import valnorel.ThreadUris;
import valnorel.ValnorelDatabase;

/**
 * The chat tab's list of conversations (opened by ChatMiddleActivity). A conversation opens in
 * place and shows its messages; the compose field below sends to the typed address (list) or to
 * the conversation's address. Back leaves an open conversation for the list.
 */
public class ConversationList extends BaseListActivity implements View.OnClickListener {
	private static final String[] THREAD_COLUMNS = { "_id", "address", "snippet" };
	private static final String[] MESSAGE_COLUMNS = { "_id", "message", "type" };

	/**
	 * A value of -1 means the thread list is shown. Any value of zero or above is the id of the
	 * open thread.
	 */
	private long threadId = -1;
	private String threadAddress;
	/**
	 * This is the cursor behind the current adapter. refresh replaces it and closes the old one,
	 * and onDestroy closes the last one.
	 */
	private Cursor cursor;
	private EditText addressField;
	private EditText textField;
	/**
	 * The Handler is made on the thread that constructs the activity, so onChange and its refresh
	 * run there, on the main thread.
	 */
	private final ContentObserver observer = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list_screen);
		((TextView) getListView().getEmptyView()).setText(R.string.conversation_list_empty);
		addressField = (EditText) findViewById(R.id.compose_address);
		textField = (EditText) findViewById(R.id.compose_text);
		findViewById(R.id.compose_send).setOnClickListener(this);
		// The observer is registered with descendants set to true, so a change under any provider
		// path, thread or message, triggers refresh.
		getContentResolver().registerContentObserver(ValnorelContentProvider.CONTENT_URI, true, observer);
		refresh();
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	/** Shows the threads, newest first, or the open thread's messages, oldest first. */
	private void refresh() {
		// The old cursor is closed only after the new adapter is set. Closing it first would leave
		// the list bound to a closed cursor.
		Cursor old = cursor;
		SimpleCursorAdapter adapter;
		if (threadId < 0) {
			cursor = getContentResolver().query(Uri.withAppendedPath(ThreadUris.CONTENT_URI, "simple"), THREAD_COLUMNS,
					null, null, "date DESC");
			adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
					new String[] { "address", "snippet" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
			setTitle(R.string.conversation_list_title);
		} else {
			cursor = getContentResolver().query(ContentUris.withAppendedId(ConversationUris.CONTENT_URI, threadId),
					MESSAGE_COLUMNS, null, null, "date ASC, _id ASC");
			adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
					new String[] { "message", "type" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor row, int column) {
					// Only the type column is rewritten. Returning false lets the adapter bind the
					// message text as it is.
					if (column != row.getColumnIndex("type")) {
						return false;
					}
					((TextView) view).setText(typeLabel(row.getInt(column)));
					return true;
				}
			});
			setTitle(threadAddress);
		}
		setListAdapter(adapter);
		addressField.setVisibility(threadId < 0 ? View.VISIBLE : View.GONE);
		if (old != null) {
			old.close();
		}
	}

	/**
	 * Types 4 (outbox) and 6 (queued) and any unknown value all fall through to the sending label.
	 */
	private static int typeLabel(int type) {
		switch (type) {
			case 1:
				return R.string.message_type_received;
			case 2:
				return R.string.message_type_sent;
			case 3:
				return R.string.message_type_draft;
			case 5:
				return R.string.message_type_failed;
			default:
				return R.string.message_type_sending;
		}
	}

	private void openThread(long id, String address) {
		threadId = id;
		threadAddress = address;
		// The thread's missed count is cleared before refresh shows its messages.
		ValnorelDatabase.getInstance().resetMissedMessageCount(id);
		refresh();
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// Taps inside an open thread do nothing. In the list, id is the thread's _id column.
		if (threadId < 0) {
			Cursor row = (Cursor) list.getItemAtPosition(position);
			openThread(id, row.getString(row.getColumnIndex("address")));
		}
	}

	@Override
	public void onBackPressed() {
		if (threadId >= 0) {
			threadId = -1;
			refresh();
		} else {
			super.onBackPressed();
		}
	}

	/** Send: an empty text or address sends nothing; without an account the user is told. */
	@Override
	public void onClick(View view) {
		String text = textField.getText().toString();
		// Inside a thread the address field is hidden and ignored, and the thread's stored address
		// is used instead.
		String address = threadId < 0 ? addressField.getText().toString().trim() : threadAddress;
		if (text.length() == 0 || address.length() == 0) {
			return;
		}
		AccountSession account = CallManager.getInstance().getDefaultAccount();
		if (account == null) {
			Toast.makeText(this, R.string.message_no_account, Toast.LENGTH_SHORT).show();
			return;
		}
		// The message is sent from the default account's user id. send stores it as queued before
		// handing it to the engine.
		SipMessageReceiver.send(this, account.getConfig().getUserId(), address, text);
		textField.setText("");
		if (threadId < 0) {
			addressField.setText("");
			// getOrCreateThreadId returns the thread that send already used for this address, so
			// the view moves into the conversation just written.
			openThread(ValnorelDatabase.getInstance().getOrCreateThreadId(address), address);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.conversation_list_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_delete_thread).setVisible(threadId >= 0);
		menu.findItem(R.id.menu_delete_all_threads).setVisible(threadId < 0);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_delete_thread) {
			getContentResolver().delete(ContentUris.withAppendedId(ThreadUris.CONTENT_URI, threadId), null, null);
			// After the delete the view returns to the list. The observer may also fire, which
			// only runs another query.
			threadId = -1;
			refresh();
			return true;
		} else if (item.getItemId() == R.id.menu_delete_all_threads) {
			// threadId is already below zero here, because this item is visible only in the list.
			// The observer redraws the emptied list.
			getContentResolver().delete(ThreadUris.CONTENT_URI, null, null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Drives the chat tab from a single app start: it registers a stored account, opens the
 * conversation list, sends through the compose fields, feeds an incoming message through the
 * engine shadow, and reads the rows on screen and the im_conversation row count. The helpers share
 * the chat and tabs fields, which openChat fills, so openChat has to run before send or rows. The
 * test also deletes a thread, checks that a bound update on the inbox notifies that conversation's
 * observer, and checks which pause and resume of the chat tab restarts the list.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.msg.ui.ConversationList;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	/**
	 * The list screen that openChat starts; send, rows and the menu click all act on this one
	 * activity, which switches between the list and an open thread.
	 */
	private ConversationList chat;
	/**
	 * Kept from the start so the end of the test can reach the activity behind the chat tab.
	 */
	private ValnorelTab tabs;

	/** A registered account (stored active by an earlier session), then the chat tab's list. */
	private void openChat() throws Exception
	{
		// The account is stored active before the start, so startApp registers it; pollEngine then
		// delivers the engine's answer so the state reads READY.
		AppDriver.addAccount("alice", true);
		tabs = AppDriver.startApp();
		AppDriver.pollEngine();
		assertEquals(AccountState.READY, CallManager.getInstance().getDefaultAccount().getConfig().getState());
		// Switching to the chat tab starts the list as its own activity, which nextStartedActivity
		// takes and AppDriver.start brings up.
		tabs.getTabHost().setCurrentTabByTag("chat");
		chat = AppDriver.start(AppDriver.nextStartedActivity());
	}

	/**
	 * Fills both fields and then clicks send; the test expects nothing to be stored or sent when
	 * either field is empty.
	 */
	private void send(String address, String text)
	{
		((EditText) chat.findViewById(R.id.compose_address)).setText(address);
		((EditText) chat.findViewById(R.id.compose_text)).setText(text);
		chat.findViewById(R.id.compose_send).performClick();
	}

	/** The rows on screen as "text1|text2". */
	private String rows() throws Exception
	{
		// Idles first so that queued list updates are applied before the adapter is read.
		AppDriver.idle(200);
		ListView list = chat.getListView();
		StringBuilder shown = new StringBuilder();
		// Each row's view is built fresh with a null convertView and read through text1 and text2;
		// one sent message in an open thread gives "hello|Sent;".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			shown.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append('|')
					.append(((TextView) row.findViewById(android.R.id.text2)).getText()).append(';');
		}
		return shown.toString();
	}

	private static int messageCount()
	{
		// Counts the rows of im_conversation straight from the database, bypassing the screens,
		// and closes the cursor after reading.
		Cursor c = ValnorelDatabase.getInstance().getDatabase().rawQuery("SELECT count(*) FROM im_conversation", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The app keeps process-wide singletons, so the jobs run one after another from one start. */
	@Test
	public void sendReceiveAndDeleteFromTheChatTab() throws Exception
	{
		openChat();
		// an empty text or address sends nothing
		send("5551234", "");
		send("", "hello");
		assertEquals(0, messageCount());
		assertEquals(0, ShadowSipEngine.pendingEvents());

		send("5551234", "hello");
		// Sending opens the thread, so the title becomes the address.
		assertEquals("5551234", chat.getTitle().toString());
		// The engine's answer has to be polled before the row shows Sent.
		AppDriver.pollEngine();
		assertEquals("hello|Sent;", rows());
		chat.onBackPressed();
		// Back from a thread returns to the list, where each row is address|last text.
		assertEquals("5551234|hello;", rows());

		ShadowSipEngine.incomingMessage(1, "sip:5559876@example.com", "sip:alice@example.com", "hi there");
		AppDriver.pollEngine();
		// The incoming conversation is listed first, above the older one.
		assertEquals("5559876|hi there;5551234|hello;", rows());
		ListView list = chat.getListView();
		// Clicking row 0 opens that thread in the same activity.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		assertEquals("hi there|Received;", rows());
		// an update of the inbox with bound arguments tells that conversation's observers
		boolean[] told = new boolean[1];
		// Watches only the URI of the thread for "5559876"; false means descendant URIs do not
		// notify it.
		chat.getContentResolver().registerContentObserver(ContentUris.withAppendedId(ConversationUris.CONTENT_URI,
				ValnorelDatabase.getInstance().getOrCreateThreadId("5559876")), false, new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange) {
						told[0] = true;
					}
				});
		ContentValues snippet = new ContentValues();
		snippet.put("snippet", "hi there");
		// The update must report exactly one changed row, and after the idle the observer must
		// have been called.
		assertEquals(1, chat.getContentResolver().update(Uri.withAppendedPath(ConversationUris.CONTENT_URI, "inbox"), snippet,
				"address = ?", new String[] { "5559876" }));
		AppDriver.idle(100);
		assertTrue(told[0]);
		// Deleting the open thread leaves only the other conversation, both on screen and in the
		// table.
		shadowOf(chat).clickMenuItem(R.id.menu_delete_thread);
		assertEquals("5551234|hello;", rows());
		assertEquals(1, messageCount());

		// back at the list leaves the chat: the tab screen resumes its chat tab, which starts nothing
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		Activity middle = tabs.getLocalActivityManager().getActivity("chat");
		// peek leaves the intent in the queue, so assertSame shows that the first pause and resume
		// started nothing new.
		Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		new Instrumentation().callActivityOnPause(middle);
		new Instrumentation().callActivityOnResume(middle);
		assertSame(last, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// the chat tab coming up again opens the list
		new Instrumentation().callActivityOnPause(middle);
		new Instrumentation().callActivityOnResume(middle);
		assertEquals(ConversationList.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
	}
}

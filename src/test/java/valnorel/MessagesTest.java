package valnorel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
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

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	private ConversationList chat;

	/** A registered account (stored active by an earlier session), then the chat tab's list. */
	private void openChat() throws Exception
	{
		AppDriver.addAccount("alice", true);
		ValnorelTab tabs = AppDriver.startApp();
		AppDriver.pollEngine();
		assertEquals(AccountState.READY, CallManager.getInstance().getDefaultAccount().getConfig().getState());
		tabs.getTabHost().setCurrentTabByTag("chat");
		chat = AppDriver.start(AppDriver.nextStartedActivity());
	}

	private void send(String address, String text)
	{
		((EditText) chat.findViewById(R.id.compose_address)).setText(address);
		((EditText) chat.findViewById(R.id.compose_text)).setText(text);
		chat.findViewById(R.id.compose_send).performClick();
	}

	/** The rows on screen as "text1|text2". */
	private String rows() throws Exception
	{
		AppDriver.idle(200);
		ListView list = chat.getListView();
		StringBuilder shown = new StringBuilder();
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
		assertEquals("5551234", chat.getTitle().toString());
		AppDriver.pollEngine();
		assertEquals("hello|Sent;", rows());
		chat.onBackPressed();
		assertEquals("5551234|hello;", rows());

		ShadowSipEngine.incomingMessage(1, "sip:5559876@example.com", "sip:alice@example.com", "hi there");
		AppDriver.pollEngine();
		assertEquals("5559876|hi there;5551234|hello;", rows());
		ListView list = chat.getListView();
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		assertEquals("hi there|Received;", rows());
		shadowOf(chat).clickMenuItem(R.id.menu_delete_thread);
		assertEquals("5551234|hello;", rows());
		assertEquals(1, messageCount());
	}
}

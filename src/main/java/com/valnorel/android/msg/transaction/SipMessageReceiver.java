package com.valnorel.android.msg.transaction;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import valnorel.ConversationUris;
import valnorel.ValnorelDatabase;
import valnorel.VoipContext;

/**
 * Writes SIP messages to ValnorelContentProvider: an outgoing one is queued (type 6) and handed
 * to VoipContext.sendMessage; the engine's answers arrive here as broadcasts: the send result
 * (outbox 4, or failed 5), the final status (sent 2, or failed 5), and SIP_MESSAGE_RECEIVED (inbox
 * 1, in the thread of the sender, made when it is new).
 */
public class SipMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVED = "com.valnorel.android.msg.transaction.SIP_MESSAGE_RECEIVED";
	public static final String ACTION_SENT = "com.valnorel.android.msg.transaction.SIP_MESSAGE_SENT";
	public static final String ACTION_STATUS = "com.valnorel.android.msg.transaction.SIP_MESSAGE_STATUS";

	/** Stores the message in its address's thread and sends it from the engine user accountId. */
	public static Uri send(Context context, int accountId, String address, String text) {
		ContentValues values = newMessage(address, text);
		// The row is inserted before sending so that both result intents can carry its URI.
		Uri uri = context.getContentResolver().insert(Uri.withAppendedPath(ConversationUris.CONTENT_URI, "queued"), values);
		VoipContext.getInstance().sendMessage(accountId, address, resultIntent(context, ACTION_SENT, uri),
				resultIntent(context, ACTION_STATUS, uri));
		return uri;
	}

	private static PendingIntent resultIntent(Context context, String action, Uri message) {
		Intent intent = new Intent(action, message, context, SipMessageReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT: intents differ by action and message URI, so
		// each message gets its own pair. FLAG_MUTABLE lets the sender add the extras read in
		// onReceive.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}

	private static ContentValues newMessage(String address, String text) {
		ContentValues values = new ContentValues();
		// Finds or makes the thread for the address before the row is written.
		values.put("thread_id", ValnorelDatabase.getInstance().getOrCreateThreadId(address));
		values.put("address", address);
		values.put("date", System.currentTimeMillis());
		values.put("message", text);
		values.put("snippet", text);
		return values;
	}

	/** "sip:5551234@host" and "5551234" are the same address. */
	static String addressOf(String contact) {
		// "sip:5551234@host" gives "5551234", "5551234@host" gives "5551234", and "5551234" stays
		// as it is.
		String address = contact.startsWith("sip:") ? contact.substring(4) : contact;
		int at = address.indexOf('@');
		return at < 0 ? address : address.substring(0, at);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RECEIVED.equals(action)) {
			// The sender's address picks the thread, so replies land in the same conversation.
			SipMessage message = intent.getParcelableExtra("message");
			context.getContentResolver().insert(Uri.withAppendedPath(ConversationUris.CONTENT_URI, "inbox"),
					newMessage(addressOf(message.fromContact), message.body));
		} else if (ACTION_SENT.equals(action)) {
			// Any nonzero error code means failed (5). A missing extra reads as 0, which is
			// success (outbox 4).
			boolean failed = intent.getIntExtra("SipMessageReceiverService.EXTRA_SIP_MESSAGE_ERROR_CODE", 0) != 0;
			// Only a row still queued (type 6) changes, so a late send result cannot overwrite a
			// final status.
			setType(context, intent.getData(), failed ? 5 : 4, "type=6");
		} else if (ACTION_STATUS.equals(action)) {
			// Only status 0 means sent. A missing extra defaults to 64 and so counts as failed.
			boolean sent = intent.getIntExtra("SipMessageStatusService.EXTRA_SIP_MESSAGE_STATUS", 64) == 0;
			setType(context, intent.getData(), sent ? 2 : 5, null);
		}
	}

	private static void setType(Context context, Uri message, int type, String selection) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		context.getContentResolver().update(message, values, selection, null);
	}
}

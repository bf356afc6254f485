/*
 * Wraps the platform Notification.Builder and seeds it from an existing Notification plus
 * separately passed texts, intents, icon, progress and priority. Actions and one of three expanded
 * styles can then be added before build produces the final Notification.
 */
package valnorel;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

class NotificationCompatBuilder {
	private Notification.Builder builder;

	public NotificationCompatBuilder(Context context, Notification notification, CharSequence title, CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progress, int progressMax, boolean showProgress, boolean startsChronometer, int priority, CharSequence subText) {
		// The template's flags are read through bit masks: ongoing, alert-once and auto-cancel
		// each come from their own bit, and the full-screen intent's high-priority argument comes
		// from FLAG_HIGH_PRIORITY. Sound, vibration, lights, the delete intent and the custom
		// content view come from the template, while title, texts and the content intent come from
		// the parameters.
		this.builder = new Notification.Builder(context).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults).setContentTitle(title).setContentText(contentText).setSubText(subText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(largeIcon).setNumber(number).setUsesChronometer(startsChronometer).setPriority(priority).setProgress(progress, progressMax, showProgress);
	}

	public final void addAction(int icon, CharSequence title, PendingIntent intent) {
		this.builder.addAction(icon, title, intent);
	}

	public final void setBigTextStyle(CharSequence bigContentTitle, boolean hasSummary, CharSequence summaryText, CharSequence bigText) {
		// Constructing the style with the builder attaches it, so the local is not needed
		// afterwards. The builder holds one style, so a later style call replaces this one. A
		// summary is set only when hasSummary is true.
		Notification.BigTextStyle bigTextStyle = (new Notification.BigTextStyle(this.builder)).setBigContentTitle(bigContentTitle).bigText(bigText);
		if (hasSummary) {
			bigTextStyle.setSummaryText(summaryText);
		}

	}

	public final void setBigPictureStyle(CharSequence bigContentTitle, boolean hasSummary, CharSequence summaryText, Bitmap bigPicture, Bitmap largeIconBig, boolean hasLargeIcon) {
		Notification.BigPictureStyle bigPictureStyle = (new Notification.BigPictureStyle(this.builder)).setBigContentTitle(bigContentTitle).bigPicture(bigPicture);
		// The expanded-view large icon is set only when hasLargeIcon is true.
		if (hasLargeIcon) {
			bigPictureStyle.bigLargeIcon(largeIconBig);
		}

		if (hasSummary) {
			bigPictureStyle.setSummaryText(summaryText);
		}

	}

	public final void setInboxStyle(CharSequence bigContentTitle, boolean hasSummary, CharSequence summaryText, ArrayList<CharSequence> lines) {
		Notification.InboxStyle inboxStyle = (new Notification.InboxStyle(this.builder)).setBigContentTitle(bigContentTitle);
		if (hasSummary) {
			inboxStyle.setSummaryText(summaryText);
		}

		// Lines are added in list order. An empty list adds none, and a null list throws
		// NullPointerException.
		for (CharSequence line : lines) {
			inboxStyle.addLine(line);
		}

	}

	/**
	 * Builds from everything set so far, including any attached style.
	 */
	public final Notification build() {
		return this.builder.build();
	}
}

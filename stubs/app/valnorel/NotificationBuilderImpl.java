package valnorel;

import android.app.Notification;
import android.content.Context;

/**
 * Stands in for the notification-compat library's builder that a NotificationBuilderBase style is
 * attached to: it keeps the style and builds the notification from the style's title and text.
 */
public class NotificationBuilderImpl {
    private final Context context;
    private NotificationBuilderBase style;

    public NotificationBuilderImpl(Context context) {
        this.context = context;
    }

    public final NotificationBuilderImpl setStyle(NotificationBuilderBase style) {
        if (this.style != style) {
            this.style = style;
            if (this.style != null) {
                this.style.setImpl(this);
            }
        }
        return this;
    }

    public final Notification build() {
        Notification.Builder builder = new Notification.Builder(this.context);
        if (this.style != null) {
            builder.setContentTitle(this.style.title).setContentText(this.style.contentText);
            this.style.built = true;
        }
        return builder.build();
    }
}

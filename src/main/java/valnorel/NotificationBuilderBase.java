/*
 * Base for notification styles that hand the building to an attached implementation. setImpl links
 * the two sides, and build gives null while nothing is attached.
 */
package valnorel;

import android.app.Notification;

public abstract class NotificationBuilderBase {
	CharSequence contentText;
	NotificationBuilderImpl builderImpl;
	CharSequence title;
	boolean built = false;

	public final void setImpl(NotificationBuilderImpl builder) {
		// The same instance is skipped so setStyle isn't called again, and null detaches without
		// calling anything.
		if (this.builderImpl != builder) {
			this.builderImpl = builder;
			if (this.builderImpl != null) {
				this.builderImpl.setStyle(this);
			}
		}

	}

	public final Notification build() {
		Notification notification = null;
		if (this.builderImpl != null) {
			notification = this.builderImpl.build();
		}

		return notification;
	}
}

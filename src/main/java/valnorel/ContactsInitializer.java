/*
 * Registers an observer on the contacts provider that empties the contact photo cache whenever
 * contacts change, so photos are read again when next shown.
 */
package valnorel;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Watches the contacts, so cached contact photos are dropped when the contacts change.
 */
public final class ContactsInitializer {

	private ContactsInitializer() {
	}

	public static void init(final ValnorelApp app) {
		// True also reports changes under the contacts URI, and the main-looper handler runs
		// onChange on the UI thread.
		app.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						((ContactPhotoCache) app.getSystemService("contactPhotos")).clear();
					}
				});
	}
}

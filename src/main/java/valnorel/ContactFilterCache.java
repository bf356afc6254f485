package valnorel;

import android.content.Context;
import android.provider.ContactsContract.Contacts;

/**
 * The contact list's filter state (service "contactListFilter" of ValnorelApp), made once per
 * process: the contacts tab shows the contacts of the phone's visible groups.
 */
public class ContactFilterCache {
	private final String selection = Contacts.IN_VISIBLE_GROUP + "=1";

	private ContactFilterCache() {
	}

	public static ContactFilterCache create(Context context) {
		return new ContactFilterCache();
	}

	/** The filter as a selection on the contacts' rows. */
	public final String getSelection() {
		return selection;
	}
}

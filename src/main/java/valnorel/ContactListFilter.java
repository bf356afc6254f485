package valnorel;

import android.content.Context;
import android.provider.ContactsContract.Contacts;

/**
 * The contact list's filter state (service "contactListFilter" of ValnorelApp), made once per
 * process: the contacts tab shows the contacts of the phone's visible groups.
 */
public class ContactListFilter {
	/**
	 * Keeps contacts that belong to at least one visible group.
	 */
	private final String selection = Contacts.IN_VISIBLE_GROUP + "=1";

	private ContactListFilter() {
	}

	/**
	 * Each call makes a new instance.
	 */
	public static ContactListFilter create(Context context) {
		return new ContactListFilter();
	}

	/** The filter as a selection on the contacts' rows. */
	public final String getSelection() {
		return selection;
	}
}

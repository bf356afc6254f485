package valnorel;

import android.content.Context;

/**
 * The contact list's filter state (service "contactListFilter" of ValnorelApp), made once per
 * process.
 */
public class ContactFilterCache {

	private ContactFilterCache() {
	}

	public static ContactFilterCache create(Context context) {
		return new ContactFilterCache();
	}
}

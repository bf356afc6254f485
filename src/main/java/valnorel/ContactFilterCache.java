package valnorel;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The contact list's last filter text per list (service "contactListFilter" of ValnorelApp), so a
 * list shows the same filter when it is opened again.
 */
public class ContactFilterCache {
	private final Map<String, String> filters = new HashMap<String, String>();

	private ContactFilterCache() {
	}

	public static ContactFilterCache create(Context context) {
		return new ContactFilterCache();
	}

	public final synchronized String getFilter(String list) {
		return filters.get(list);
	}

	public final synchronized void setFilter(String list, String filter) {
		filters.put(list, filter);
	}
}

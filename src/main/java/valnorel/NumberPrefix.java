/*
 * Maps one account's number-routing row to and from ContentValues, keyed by account_id, with the
 * routing switch stored as an integer column.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Number routing of one account: characters to strip and the international prefixes. The account
 * insert trigger seeds one row per account.
 */
public class NumberPrefix {
	/**
	 * Lists the same five columns that toContentValues writes and readFromCursor reads.
	 */
	public static final String[] COLUMNS = { "account_id", "use_number_routing", "strip_characters", "international_prefix", "international_prefix_other" };

	public int accountId;
	public boolean useNumberRouting;
	public String stripCharacters;
	public String internationalPrefix;
	public String internationalPrefixOther;

	public final int getAccountId() {
		return accountId;
	}

	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("account_id", accountId);
		// Stored as 1 or 0 because the column holds an integer; readFromCursor turns it back into
		// a boolean.
		values.put("use_number_routing", useNumberRouting ? 1 : 0);
		values.put("strip_characters", stripCharacters);
		values.put("international_prefix", internationalPrefix);
		values.put("international_prefix_other", internationalPrefixOther);
		return values;
	}

	public final void readFromCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		// Only non-null columns overwrite a field, so a column missing from the cursor keeps the
		// earlier value, on a fresh object false or null.
		if (values.getAsInteger("account_id") != null) {
			accountId = values.getAsInteger("account_id");
		}
		if (values.getAsInteger("use_number_routing") != null) {
			// Only exactly 1 reads as true: a stored 0, 2 or -1 all give false.
			useNumberRouting = values.getAsInteger("use_number_routing") == 1;
		}
		if (values.getAsString("strip_characters") != null) {
			stripCharacters = values.getAsString("strip_characters");
		}
		if (values.getAsString("international_prefix") != null) {
			internationalPrefix = values.getAsString("international_prefix");
		}
		if (values.getAsString("international_prefix_other") != null) {
			internationalPrefixOther = values.getAsString("international_prefix_other");
		}
	}
}

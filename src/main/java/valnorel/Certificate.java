/*
 * Maps a trusted-certificate row to and from ContentValues: toContentValues writes only data,
 * leaving cert_id to the table, and readFromCursor copies data from the cursor's current row.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * A TLS certificate the user chose to trust for SIP; data holds its PEM text.
 */
public class Certificate {
	public static final String[] COLUMNS = { "cert_id", "data" };

	private String data;

	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("data", data);
		return values;
	}

	public final void readFromCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		// A NULL or absent data column keeps the previous value instead of clearing it.
		if (values.getAsString("data") != null) {
			data = values.getAsString("data");
		}
	}
}

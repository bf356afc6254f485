/*
 * Maps one call's network figures to and from a database row: toContentValues builds the values to
 * write, and readFromCursor fills the fields from the cursor's current row.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Network figures of one finished call, keyed by the call-log row id (native_dialer_id).
 */
public class NetworkStatistic {
	public static final String[] COLUMNS = { "network_statistic_id", "native_dialer_id", "network_type", "packet_loss", "jitter" };

	public long nativeDialerId;
	public String networkType;
	public float packetLoss;
	public float jitter;

	public final ContentValues toContentValues() {
		// network_statistic_id from COLUMNS is never put here, only the four data columns.
		ContentValues values = new ContentValues();
		values.put("native_dialer_id", nativeDialerId);
		values.put("network_type", networkType);
		values.put("packet_loss", packetLoss);
		values.put("jitter", jitter);
		return values;
	}

	public final void readFromCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		// A field changes only when its column is present and non-null, so a column left out of
		// the query or NULL in the row keeps the field's earlier value.
		if (values.getAsLong("native_dialer_id") != null) {
			nativeDialerId = values.getAsLong("native_dialer_id");
		}
		if (values.getAsString("network_type") != null) {
			networkType = values.getAsString("network_type");
		}
		if (values.getAsFloat("packet_loss") != null) {
			packetLoss = values.getAsFloat("packet_loss");
		}
		if (values.getAsFloat("jitter") != null) {
			jitter = values.getAsFloat("jitter");
		}
	}
}

package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Quality, codec and account of one finished call, keyed by the call-log row id
 * (native_dialer_id). Rows are inserted through ValnorelContentProvider.
 */
public class CallStatistic {
	/**
	 * Column names of call_statistics_table, primary key first.
	 */
	public static final String[] COLUMNS = { "call_statistics_id", "native_dialer_id", "account_id", "codec", "quality" };

	private long nativeDialerId;
	private int accountId;
	private String codec;
	private float quality;

	public final int getAccountId() {
		return accountId;
	}

	public final String getCodec() {
		return codec;
	}

	public final float getQuality() {
		return quality;
	}

	/**
	 * Loads the row the cursor is positioned on; absent or NULL columns leave fields unchanged.
	 */
	public final void readFromCursor(Cursor cursor) {
		// Copying the row into ContentValues lets each column be checked for NULL by name.
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		if (values.getAsLong("native_dialer_id") != null) {
			// The first read only tests for NULL, because unboxing a null Long would throw.
			nativeDialerId = values.getAsLong("native_dialer_id");
		}
		if (values.getAsInteger("account_id") != null) {
			accountId = values.getAsInteger("account_id");
		}
		if (values.getAsString("codec") != null) {
			codec = values.getAsString("codec");
		}
		if (values.getAsFloat("quality") != null) {
			// quality is a REAL column; getAsFloat converts it.
			quality = values.getAsFloat("quality");
		}
	}
}

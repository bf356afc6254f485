/*
 * Holds one host's certificate decision and converts it to and from a database row, with each
 * boolean stored as the integer 1 or 0.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * The user's answer for an HTTPS host whose certificate failed: trusted or not, and whether the
 * failure was an SSL protocol error (such hosts use the pinned queue).
 */
public class SslCertData {
	/**
	 * Projection of the table's columns; toContentValues writes all of them except the id column.
	 */
	public static final String[] COLUMNS = { "ssl_cert_data_id", "host_name", "is_trusted", "is_ssl_error" };

	private String hostName;
	private boolean trusted;
	private boolean error;

	public final void setHost(String host) {
		this.hostName = host;
	}

	public final String getHostName() {
		return hostName;
	}

	public final void setAccepted(boolean accepted) {
		this.trusted = accepted;
	}

	public final boolean isTrusted() {
		return trusted;
	}

	/**
	 * Only ever sets the flag to true; the only way back to false is a row read by readFromCursor.
	 */
	public final void markSslProtocolError() {
		this.error = true;
	}

	public final boolean isError() {
		return error;
	}

	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("host_name", hostName);
		values.put("is_trusted", trusted ? 1 : 0);
		values.put("is_ssl_error", error ? 1 : 0);
		return values;
	}

	/**
	 * Fills the fields from the cursor's current row; a column that is absent or null leaves its
	 * field as it was, and any integer other than 1, such as 2, reads as false.
	 */
	public final void readFromCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		if (values.getAsString("host_name") != null) {
			hostName = values.getAsString("host_name");
		}
		if (values.getAsInteger("is_trusted") != null) {
			trusted = values.getAsInteger("is_trusted") == 1;
		}
		if (values.getAsInteger("is_ssl_error") != null) {
			error = values.getAsInteger("is_ssl_error") == 1;
		}
	}
}

/*
 * Names the key and value columns of a constant table and builds the row that stores the running
 * flag as the text "false".
 */
package valnorel;

import android.content.ContentValues;

public class ConstantColumns {
	public static final String[] columnNames = new String[] { "key", "value" };

	public static ContentValues buildRunningFlagValues() {
		ContentValues values = new ContentValues();
		values.put("key", "com.valnorel.android.noinapp.common.model.constant.key.IS_VALNOREL_RUNNING");
		values.put("value", "false");
		return values;
	}
}

/*
 * Names the general codec table's columns and leaves row building to CodecRepository.
 */
package valnorel;

import android.content.ContentValues;

import java.util.List;

public class GeneralCodecColumns {
	public static final String[] codecColumnNames = { "codec_id", "name", "enum_name", "codec_order", "is_enabled", "is_active", "codec_conf_id", "codec_type" };

	public static List<ContentValues> getCodecRows() {
		return CodecRepository.buildCodecRows();
	}
}

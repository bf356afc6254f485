package valnorel;

/**
 * Columns of account_codec, filled by the account insert trigger from general_codec.
 */
public class AccountAudioCodecColumns {
	/**
	 * Names must match the account_codec table's columns exactly.
	 */
	public static final String[] COLUMNS = { "account_codec_id", "account_id", "name", "enum_name", "codec_order", "is_active", "is_enabled", "codec_conf_id" };
}

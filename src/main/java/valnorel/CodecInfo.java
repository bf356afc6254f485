package valnorel;

/**
 * One codec row. id is the row key of its table (codec_id or account_codec_id), enumName the
 * CodecType name, confId the engine's codec id, order the codec_order position. active is the
 * user's choice (is_active) and enabled whether the codec may be used at all (is_enabled, false
 * while unpurchased or not allowed). codecType is "audio_codec" or "video_codec", read only from
 * the general table.
 */
public class CodecInfo {
	public int id;
	public int accountId;
	public String name;
	public String enumName;
	public boolean active;
	public boolean enabled;
	/**
	 * Starts at 1 in the default rows CodecRepository builds.
	 */
	public int order;
	public int confId;
	/**
	 * Null for rows read from the account tables, which have no codec_type column.
	 */
	public String codecType;
}

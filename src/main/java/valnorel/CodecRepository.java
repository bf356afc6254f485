package valnorel;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The codecs the engine offers, as general_codec rows in their default order. codec_id and
 * codec_conf_id both hold the engine's codec id (CodecType.fromId). Every codec starts enabled;
 * the narrow-band set starts active. Purchase and wide-band rules are applied when rows are read.
 */
final class CodecRepository {
	/**
	 * AUDIO and AUDIO_NAMES are parallel arrays: the same index is one codec, so both must keep
	 * equal length and order.
	 */
	private static final String[] AUDIO = { "CODEC_PCMU", "CODEC_PCMA", "CODEC_GSM", "CODEC_G729", "CODEC_SPEEX_NARROW", "CODEC_iLBC_30", "CODEC_G722", "CODEC_G726", "CODEC_SPEEX_WIDE", "CODEC_SPEEX_ULTRA", "CODEC_OPUS_NARROW", "CODEC_OPUS_WIDE", "CODEC_OPUS_SUPER", "CODEC_OPUS_FULL" };
	private static final String[] AUDIO_NAMES = { "PCMU", "PCMA", "GSM", "G.729", "Speex 8 kHz", "iLBC", "G.722", "G.726", "Speex 16 kHz", "Speex 32 kHz", "Opus 8 kHz", "Opus 16 kHz", "Opus 24 kHz", "Opus 48 kHz" };
	/**
	 * The first six audio codecs, PCMU through iLBC, start active; the rest start off.
	 */
	private static final int ACTIVE_AUDIO = 6;
	private static final String[] VIDEO = { "CODEC_H264" };
	private static final String[] VIDEO_NAMES = { "H.264" };

	private CodecRepository() {
	}

	static List<ContentValues> buildCodecRows() {
		List<ContentValues> rows = new ArrayList<>();
		for (int i = 0; i < AUDIO.length; i++) {
			// order starts at 1, so PCMU gets 1 and Opus 48 kHz gets 14. valueOf throws on a name
			// CodecType lacks.
			rows.add(row(CodecType.valueOf(AUDIO[i]).getId(), AUDIO_NAMES[i], AUDIO[i], i + 1, i < ACTIVE_AUDIO, "audio_codec"));
		}
		for (int i = 0; i < VIDEO.length; i++) {
			// Video order restarts at 1, as video codecs form their own list.
			rows.add(row(CodecType.valueOf(VIDEO[i]).getId(), VIDEO_NAMES[i], VIDEO[i], i + 1, true, "video_codec"));
		}
		return rows;
	}

	private static ContentValues row(int id, String name, String enumName, int order, boolean active, String type) {
		ContentValues values = new ContentValues();
		// codec_id is the general_codec primary key, so each CodecType can give only one row
		// across audio and video.
		values.put("codec_id", id);
		values.put("name", name);
		values.put("enum_name", enumName);
		values.put("codec_order", order);
		values.put("is_enabled", 1);
		values.put("is_active", active ? 1 : 0);
		// Repeats codec_id, e.g. 18 for G.729.
		values.put("codec_conf_id", id);
		values.put("codec_type", type);
		return values;
	}
}

package valnorel;

/**
 * How DTMF digits travel: as RTP telephone events (media outband), as tones in the audio (media
 * inband) or as SIP INFO messages (signalling outband, numeric or symbolic). An unknown value
 * reads as media outband, the engine's default.
 */
public enum DtmfMode {
	E_DTMF_MEDIA_OUTBAND, E_DTMF_MEDIA_INBAND, E_DTMF_SIGNALLING_OUTBAND, E_DTMF_SIGNALLING_OUTBAND_SYMBOLIC;

	public static DtmfMode fromString(String value) {
		for (DtmfMode mode : values()) {
			// Matches the exact constant name, case included; null or any other text falls through
			// to the default.
			if (mode.toString().equals(value)) {
				return mode;
			}
		}
		return E_DTMF_MEDIA_OUTBAND;
	}
}

package valnorel;

/**
 * Codecs the engine knows. The id is the codec_id the codec tables store; the constant names are
 * the enum_name values they store.
 */
public enum CodecType {
    /**
     * These ids are stored in codec_id; changing one makes fromId return null for rows already
     * stored.
     */
    CODEC_PCMU(0),
    CODEC_GSM(3),
    CODEC_PCMA(8),
    CODEC_G722(9),
    CODEC_G729(18),
    CODEC_G726(96),
    CODEC_iLBC_30(97),
    CODEC_SPEEX_NARROW(98),
    CODEC_SPEEX_WIDE(99),
    CODEC_SPEEX_ULTRA(100),
    /**
     * Not in CodecRepository's lists, so it gets no general_codec row.
     */
    CODEC_TEL_EVENT(101),
    CODEC_OPUS_NARROW(102),
    CODEC_OPUS_WIDE(103),
    CODEC_OPUS_SUPER(104),
    CODEC_OPUS_FULL(105),
    CODEC_H264(106);

    private final int id;

    CodecType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An id no codec has gives null.
     */
    public static CodecType fromId(int id) {
        // Ids are unique, so the first match is the only one.
        for (CodecType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}

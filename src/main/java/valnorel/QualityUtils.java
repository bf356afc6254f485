package valnorel;

/**
 * Value conversions for the engine: DTMF digits to RFC 2833 event codes, network quality to the
 * number the quality tallies add up.
 */
final class QualityUtils {
    private QualityUtils() {
    }

    /**
     * '0'..'9' give 0..9, '*' 10, '#' 11, 'A'..'D' 12..15; anything else -1.
     */
    static int toDtmfCode(char tone) {
        // Digits map by offset from '0', so '7' - '0' gives 7.
        if (tone >= '0' && tone <= '9') {
            return tone - '0';
        }
        if (tone == '*') {
            return 10;
        }
        if (tone == '#') {
            return 11;
        }
        // Lower-case 'a'..'d' are accepted as well, because the letter is upper-cased before the
        // range check.
        char upper = Character.toUpperCase(tone);
        if (upper >= 'A' && upper <= 'D') {
            return 12 + (upper - 'A');
        }
        return -1;
    }

    /**
     * The quality's place in NetQuality, E_NET_QUALITY_NONE first (0).
     */
    static int toValue(NetQuality quality) {
        // The value follows declaration order, so reordering NetQuality's constants changes the
        // numbers the tallies add.
        return quality.ordinal();
    }
}

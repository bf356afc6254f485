/*
 * Holds codec id, timestamp, payload type and channel count, all zero by default; only the id and
 * payload type have getters.
 */
package valnorel;

public class CodecStats {
    protected int codecId = 0;
    protected long codecTimestamp = 0;
    protected int payloadType = 0;
    protected int channels = 0;

    public final int getCodecId() {
        return codecId;
    }

    public final int getPayloadType() {
        return payloadType;
    }
}

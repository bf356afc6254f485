/*
 * Accumulates per-stream counters in a map keyed by stream number, creating a zeroed six-slot
 * array the first time a stream is seen. Every recording method and flush synchronize on the
 * single instance, so of runs only under that lock. flush logs each stream's totals in the map's
 * unordered iteration order and then empties the map.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the engine's media statistics callbacks per stream while statistics are on; flush writes
 * the totals to the debug log and starts again.
 */
final class StatsCollector {
    private static final String LOG_TAG = "StatsCollector";
    private static final StatsCollector instance = new StatsCollector();

    private final Map<Integer, long[]> totals = new HashMap<Integer, long[]>();

    // Slots of each stream's totals.
    private static final int EVENTS = 0;
    private static final int QUALITY_SUM = 1;
    private static final int PACKETS = 2;
    private static final int LATE_PACKETS = 3;
    private static final int MEDIA_PACKETS = 4;
    private static final int ENDED = 5;

    private StatsCollector() {
    }

    static StatsCollector getInstance() {
        return instance;
    }

    /**
     * Lazily creates the stream's array; callers must hold the instance lock because HashMap is
     * not thread-safe.
     */
    private long[] of(int stream) {
        long[] values = totals.get(stream);
        if (values == null) {
            values = new long[6];
            totals.put(stream, values);
        }
        return values;
    }

    /**
     * Counts the event and adds its score; for example, scores 3 then 4 give events=2 and
     * qualitySum=7. The packet argument is not stored.
     */
    synchronized void recordEvent(int stream, long packet, int qualityScore) {
        long[] values = of(stream);
        values[EVENTS]++;
        values[QUALITY_SUM] += qualityScore;
    }

    synchronized void recordEnd(int stream) {
        // A flag, not a count: repeated ends keep it at 1.
        of(stream)[ENDED] = 1;
    }

    synchronized void recordQuality(int stream, int packets, int latePackets, float deltaDelay) {
        long[] values = of(stream);
        values[PACKETS] += packets;
        values[LATE_PACKETS] += latePackets;
    }

    synchronized void recordPacket(int stream, int sampleRate, int duration, byte[] data, byte[] extraData,
            byte[] ssrcData) {
        of(stream)[MEDIA_PACKETS]++;
    }

    synchronized void flush() {
        for (Map.Entry<Integer, long[]> entry : totals.entrySet()) {
            long[] v = entry.getValue();
            DebugLogger.info(LOG_TAG, "stream " + entry.getKey() + ": events=" + v[EVENTS] + " qualitySum="
                    + v[QUALITY_SUM] + " packets=" + v[PACKETS] + " late=" + v[LATE_PACKETS] + " media="
                    + v[MEDIA_PACKETS] + " ended=" + (v[ENDED] != 0));
        }
        // Clearing drops every stream, so counts recorded after a flush start from zero.
        totals.clear();
    }
}

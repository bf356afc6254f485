/*
 * Mutable holder of one call channel's transport figures: packet, byte, loss and duplicate counts,
 * round-trip time, jitter buffer, delays, and current input loss and jitter.
 * CallStats.updateSnapshot fills every field except sequence while holding this object's lock. The
 * public setters and getters here take no lock, so reads taken through them can mix values from
 * two updates.
 */
package valnorel;

public class StatsSnapshot {
    protected long packetsSent;
    protected long packetsReceived;
    protected long bytesSent;
    protected long bytesReceived;
    protected long packetsLost;
    protected long packetsDuplicated;
    protected long rttMs;
    protected long jitterBuffer;
    protected long delayMs;
    protected long totalDelay;
    protected int currentInputJitterMs;
    /**
     * Loss in parts per thousand, so 25 means 2.5 percent.
     */
    protected int currentInputLossPermill;
    /**
     * Written only by setSequence, since updateSnapshot leaves it unchanged, and no getter reads
     * it.
     */
    protected int sequence;

    public final int getCurrentInputJitterMs() {
        return currentInputJitterMs;
    }

    public final long getPacketsSent() {
        return packetsSent;
    }

    public final long getPacketsReceived() {
        return packetsReceived;
    }

    public final long getBytesSent() {
        return bytesSent;
    }

    public final long getBytesReceived() {
        return bytesReceived;
    }

    public final long getPacketsLost() {
        return packetsLost;
    }

    public final long getPacketsDuplicated() {
        return packetsDuplicated;
    }

    public final long getRttMs() {
        return rttMs;
    }

    public final long getJitterBuffer() {
        return jitterBuffer;
    }

    public final long getDelayMs() {
        return delayMs;
    }

    public final long getTotalDelay() {
        return totalDelay;
    }

    public final int getCurrentInputLossPermill() {
        return currentInputLossPermill;
    }

    /**
     * Each setter writes one field without locking; hold the snapshot's lock to keep the values
     * consistent with updateSnapshot.
     */
    public final void setPacketsSent(long value) {
        packetsSent = value;
    }

    public final void setPacketsReceived(long value) {
        packetsReceived = value;
    }

    public final void setBytesSent(long value) {
        bytesSent = value;
    }

    public final void setBytesReceived(long value) {
        bytesReceived = value;
    }

    public final void setPacketsLost(long value) {
        packetsLost = value;
    }

    public final void setPacketsDuplicated(long value) {
        packetsDuplicated = value;
    }

    public final void setRttMs(long value) {
        rttMs = value;
    }

    public final void setJitterBuffer(long value) {
        jitterBuffer = value;
    }

    public final void setDelayMs(long value) {
        delayMs = value;
    }

    public final void setTotalDelay(long value) {
        totalDelay = value;
    }

    public final void setCurrentInputLossPermill(int value) {
        currentInputLossPermill = value;
    }

    public final void setCurrentInputJitterMs(int value) {
        currentInputJitterMs = value;
    }

    public final void setSequence(int value) {
        sequence = value;
    }
}

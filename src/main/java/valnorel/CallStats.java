/*
 * Per-channel call statistics: security type, latest network quality, a QualityCounter fed on each
 * quality update, and a StatsSnapshot of packet, byte, delay and jitter figures. ChannelStatsMap
 * creates one instance for audio and one for video. The static helpers find the instance through a
 * connection's ChannelStatsMap. Package-private setters and updateSnapshot write the values, and
 * public getters read them.
 */
package valnorel;

public class CallStats {
    private SecurityType security = SecurityType.E_CALL_SECURITY_NONE;
    private NetQuality quality = NetQuality.E_NET_QUALITY_NONE;
    /**
     * Accumulates every value passed to setQuality, whereas quality keeps only the latest one.
     */
    private QualityCounter qualityTracker = new QualityCounter();
    private final StatsSnapshot statsSnapshot = new StatsSnapshot();

    CallStats() {
    }

    /**
     * Looks the connection up by call id, then returns its stats for the given channel.
     */
    public static CallStats forChannel(CallManager callManager, int callId, ChannelType channelType) {
        return callManager.getConnection(callId).getChannelStats().getStats(channelType);
    }

    public static CallStats forCall(Connection call, ChannelType channelType) {
        return call.getChannelStats().getStats(channelType);
    }

    public final int getQualityValue() {
        return QualityUtils.toValue(quality);
    }

    public final SecurityType getSecurity() {
        return security;
    }

    public final QualityCounter getQualityTracker() {
        return qualityTracker;
    }

    /**
     * Writes twelve fields while holding both this object's lock and the snapshot's lock, so a
     * reader that synchronizes on the snapshot sees one whole update; sequence is not written.
     */
    final synchronized void updateSnapshot(long packetsSent, long packetsReceived, long bytesSent, long bytesReceived, long packetsLost, long packetsDuplicated,
                                           long rttMs, long jitterBuffer, long delayMs, long totalDelay, int currentInputLossPermill, int currentInputJitterMs) {
        synchronized (statsSnapshot) {
            statsSnapshot.packetsSent = packetsSent;
            statsSnapshot.packetsReceived = packetsReceived;
            statsSnapshot.bytesSent = bytesSent;
            statsSnapshot.bytesReceived = bytesReceived;
            statsSnapshot.packetsLost = packetsLost;
            statsSnapshot.packetsDuplicated = packetsDuplicated;
            statsSnapshot.rttMs = rttMs;
            statsSnapshot.jitterBuffer = jitterBuffer;
            statsSnapshot.delayMs = delayMs;
            statsSnapshot.totalDelay = totalDelay;
            statsSnapshot.currentInputLossPermill = currentInputLossPermill;
            statsSnapshot.currentInputJitterMs = currentInputJitterMs;
        }
    }

    final void setSecurity(SecurityType callSecurity) {
        security = callSecurity;
    }

    final void setQuality(NetQuality netQuality) {
        quality = netQuality;
        qualityTracker.add(quality);
    }

    /**
     * Returns the live snapshot object, not a copy; reads made after return are outside this lock.
     */
    public final StatsSnapshot getStatsSnapshot() {
        synchronized (statsSnapshot) {
            return statsSnapshot;
        }
    }
}

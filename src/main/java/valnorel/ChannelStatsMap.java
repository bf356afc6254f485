/*
 * Gives the audio and video channel types their own CallStats, created once at construction; any
 * other channel type yields null.
 */
package valnorel;

import java.util.EnumMap;
import java.util.Map;

public class ChannelStatsMap {
    private Map<ChannelType, CallStats> statsByChannel = new EnumMap<>(ChannelType.class);

    ChannelStatsMap() {
        statsByChannel.put(ChannelType.E_CHANNEL_AUDIO, new CallStats());
        statsByChannel.put(ChannelType.E_CHANNEL_VIDEO, new CallStats());
    }

    public final CallStats getStats(ChannelType channelType) {
        return statsByChannel.get(channelType);
    }
}

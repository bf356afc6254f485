package valnorel;

/**
 * Media channel of a call.
 */
public enum ChannelType
{
	/**
	 * Connection reads its media statistics from the audio channel.
	 */
	E_CHANNEL_AUDIO, E_CHANNEL_VIDEO
}

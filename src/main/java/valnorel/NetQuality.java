package valnorel;

/**
 * Network quality the engine reports for a channel.
 */
public enum NetQuality
{
	E_NET_QUALITY_NONE, E_NET_QUALITY_GOOD, E_NET_QUALITY_AVERAGE, E_NET_QUALITY_POOR
}

package valnorel;

/**
 * Network quality the engine reports for a channel; none until it reports one.
 */
public enum NetQuality
{
	/**
	 * The only constant, so a switch over this enum has a single case to handle.
	 */
	E_NET_QUALITY_NONE
}

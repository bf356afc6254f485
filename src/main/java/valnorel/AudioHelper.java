package valnorel;

/**
 * Holder of audio helpers that ValnorelApp creates at start; it keeps no state of its own.
 */
public class AudioHelper {
	public AudioHelper() {
	}
}

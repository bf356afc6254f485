package valnorel;

/**
 * How the engine writes a call recording: both directions mixed into one track.
 */
public enum RecordingMode
{
	E_RECORDING_MIXED
}

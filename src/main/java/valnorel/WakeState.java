package valnorel;

/**
 * Wake lock level the application holds: none, CPU only, or screen and CPU.
 */
public enum WakeState {
	SLEEP,
	PARTIAL,
	FULL
}

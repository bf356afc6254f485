package valnorel;

/** Outcome of the engine's licence activation (startActivationSDK). */
public enum ActivationResult {
    SUCCESS,
    FAILED
}

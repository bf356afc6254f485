package valnorel;

/**
 * How the engine records a call (SipEngine.a5 takes it as a CallInfo): mixed puts both directions
 * in one file.
 */
public final class RecordingMode extends CallInfo {
    /**
     * The constructor is private and the class final, so this is the only instance.
     */
    public static final RecordingMode E_RECORDING_MIXED = new RecordingMode(0, "E_RECORDING_MIXED");

    private RecordingMode(int index, String name) {
        super(null);
        this.index = index;
        this.name = name;
    }
}

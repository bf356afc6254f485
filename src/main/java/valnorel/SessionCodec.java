package valnorel;

/** Codec slot of a session (SipEngine.p3); no caller names a slot yet. */
public enum SessionCodec {
}

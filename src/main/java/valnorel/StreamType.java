package valnorel;

/** Media stream of a session (SipEngine.p7); no caller names a stream yet. */
public enum StreamType {
}

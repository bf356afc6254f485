package valnorel;

/** Media mode of a session (SipEngine.r4); no caller names a mode yet. */
public enum MediaMode {
}

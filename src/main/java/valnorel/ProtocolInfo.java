package valnorel;

/** IAX protocol event kind the engine reports. */
public enum ProtocolInfo {
}

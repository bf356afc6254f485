package valnorel;

/** Kind of a SIP MESSAGE body (SipEngine.w7/w9); no caller names a kind yet. */
public enum MessageType {
}

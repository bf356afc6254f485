package valnorel;

/** Extra header of a SIP MESSAGE (SipEngine.w7/w8). */
public class MessageHeader {
}

package valnorel;

/** Message details the engine reports (SipEngine.w7, VoipContext callback). */
public class MessageInfo {
}

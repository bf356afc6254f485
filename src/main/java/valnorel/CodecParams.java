package valnorel;

/** Codec parameters handed to the engine (SipEngine.b/h3). */
public class CodecParams {
}

package valnorel;

/**
 * A codec as the codec lists show it.
 */
public abstract class CodecEntry extends CodecInfo {
}

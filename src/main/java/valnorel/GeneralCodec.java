package valnorel;

/**
 * A row of general_codec, the codec set every new account copies.
 */
public class GeneralCodec extends Codec {
	public GeneralCodec(GeneralCodecColumns columns) {
		super(columns);
	}
}

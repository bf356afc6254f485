package valnorel;

/**
 * A row of account_codec, one audio codec of one account.
 */
public class AccountAudioCodec extends Codec {
	/**
	 * All field mapping is inherited from Codec.
	 */
	public AccountAudioCodec(AccountAudioCodecColumns columns) {
		super(columns);
	}
}

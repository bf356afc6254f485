package valnorel;

/**
 * A row of account_video_codec, one video codec of one account.
 */
public class AccountVideoCodec extends Codec {
	public AccountVideoCodec(AccountVideoCodecColumns columns) {
		super(columns);
	}
}

package valnorel;

import android.content.Intent;
import android.view.View;

import com.valnorel.android.ui.CodecActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Save: the general codecs are written by CodecActivity.save; an account's codecs are written to
 * its rows (account_codec, or account_video_codec) in list order, with the IAX wideband codecs the
 * screen kept aside at the end.
 */
public class SaveButtonListener implements View.OnClickListener {
	private final CodecActivity activity;

	public SaveButtonListener(CodecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		// Without an account id the screen edits the general codecs, and CodecActivity.save writes
		// them.
		if (!intent.hasExtra("account_id")) {
			activity.save();
			return;
		}
		// Any codec_type other than "video_codec", or none, writes to account_codec.
		boolean video = "video_codec".equals(intent.getStringExtra("codec_type"));
		CodecListAdapter adapter = CodecActivity.getCodecAdapter(activity);
		List<CodecInfo> codecs = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			codecs.add(adapter.getItem(i));
		}
		// The IAX codecs are added after every visible row, so they get the highest order numbers.
		codecs.addAll(CodecActivity.getIaxCodecs(activity));
		for (int i = 0; i < codecs.size(); i++) {
			// Order starts at 1. Three rows plus one IAX codec give orders 1, 2, 3 and 4.
			codecs.get(i).order = i + 1;
			ValnorelDatabase.getInstance().updateCodec(codecs.get(i), video ? "account_video_codec" : "account_codec", "account_codec_id");
		}
		activity.finish();
	}
}

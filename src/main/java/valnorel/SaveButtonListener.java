package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorel.android.common.model.ParcelEntry;
import com.valnorel.android.ui.CodecActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Save: the general codecs are written at once (CodecActivity.save); an account's codecs go back
 * to the account screen as a ParcelEntry (extra CodecActivity.CodecEntryList), in list order, with
 * the IAX wideband codecs the screen kept aside at the end.
 */
public class SaveButtonListener implements View.OnClickListener {
	private final CodecActivity activity;

	public SaveButtonListener(CodecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		if (!intent.hasExtra("account_id") && !intent.hasExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList")) {
			activity.save();
			return;
		}
		boolean video = "video_codec".equals(intent.getStringExtra("codec_type"));
		CodecListAdapter adapter = CodecActivity.getCodecAdapter(activity);
		List<CodecInfo> codecs = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			codecs.add(video ? CodecActivity.copyVideoCodecEntry(adapter.getItem(i)) : CodecActivity.copyCodecEntry(adapter.getItem(i)));
		}
		for (Object codec : CodecActivity.getIaxCodecs(activity)) {
			codecs.add(CodecActivity.copyCodecEntry((CodecInfo) codec));
		}
		for (int i = 0; i < codecs.size(); i++) {
			codecs.get(i).order = i + 1;
		}
		Intent result = new Intent();
		result.putExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList", new ParcelEntry(codecs));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}

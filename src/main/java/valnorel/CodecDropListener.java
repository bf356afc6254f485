package valnorel;

import com.valnorel.android.ui.CodecActivity;

/**
 * Moves the dropped codec to its new place in the list; the new order is kept on Save.
 */
public class CodecDropListener implements DropListener {
	private final CodecActivity activity;

	public CodecDropListener(CodecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		CodecListAdapter adapter = CodecActivity.getCodecAdapter(activity);
		// Fetched before removal, because removing shifts the later items and from would then
		// point elsewhere.
		Codec codec = adapter.getItem(from);
		adapter.remove(codec);
		// to is a position in the list after removal.
		adapter.insert(codec, to);
		// Save stays disabled while no codec is enabled.
		CodecActivity.getSaveButton(activity).setEnabled(activity.hasEnabledCodec());
	}
}

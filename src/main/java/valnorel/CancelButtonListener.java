package valnorel;

import android.app.Activity;
import android.view.View;

import com.valnorel.android.ui.CodecActivity;

/**
 * Closes the codec screen without saving: the stored codecs keep their old order and state.
 */
public class CancelButtonListener implements View.OnClickListener {
	private final CodecActivity activity;

	public CancelButtonListener(CodecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish() so the caller receives it.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}

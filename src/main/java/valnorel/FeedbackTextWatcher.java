/*
 * Keeps the feedback form's send button enabled only while the feedback field holds text other
 * than whitespace.
 */
package valnorel;

import static valnorel.AppRater.feedbackField;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class FeedbackTextWatcher implements TextWatcher{
	final Button button;

    FeedbackTextWatcher(Button button) {

		this.button = button;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the shared static field rather than s. Because of trim, input such as "   " counts
		// as empty and disables the button.
		if (feedbackField.getText().toString().trim().length() > 0) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}

	}

}

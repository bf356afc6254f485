/*
 * Cancelling the first prompt schedules the follow-up. It sets second_prompt and first_prompt and
 * stores the current time, from which checkRatingPrompts measures its wait.
 */
package valnorel;

import static valnorel.AppRater.dateEmailSent;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences.Editor;

final class SecondPromptCancelListener implements OnCancelListener{
	final Editor editor;


    SecondPromptCancelListener(Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dateEmailSent = System.currentTimeMillis();
		// Without an editor only the static time changes, and nothing is saved.
		if (editor != null) {
			editor.putBoolean("second_prompt", true);
			editor.putLong("dateemailsent", dateEmailSent);
			editor.putBoolean("first_prompt", true);
			editor.commit();
		}
	}
}

/*
 * Send button of the feedback form. It closes the form, posts the feedback when the text is not
 * blank, and may then ask for a market rating depending on the stored flags.
 */
package valnorel;

import static valnorel.AppRater.feedbackField;
import static valnorel.AppRater.sendFeedbackRequest;
import static valnorel.AppRater.showRecommendationDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class SendFeedbackClickListener implements OnClickListener {
	final Dialog dialog;
	final SharedPreferences preferences;
	final Context context;
	final Editor editor;

    SendFeedbackClickListener(Dialog dialog, SharedPreferences preferences, Context context, Editor editor) {
		
		this.dialog = dialog;
		this.preferences = preferences;
		this.context = context;
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (feedbackField.getText().toString().trim().length() > 0) {
			sendFeedbackRequest();
		}
		// Nothing more is shown once the user has rated. Otherwise the recommendation dialog
		// appears if prompts are not stopped, or if showifdissatisfied is set.
		if (!preferences.getBoolean("alreadyrated", false)) {
			// The flags are read from preferences, so changes still pending only in the editor are
			// not seen here.
			if (!preferences.getBoolean("dontshowagain", false)) {
				showRecommendationDialog(context, editor);
				// Not committed in this method; a later commit on the shared editor writes it.
				editor.putBoolean("dontshowagain", true);
			}
			if (preferences.getBoolean("showifdissatisfied", false)) {
				showRecommendationDialog(context, editor);
				editor.putBoolean("showifdissatisfied", false);
			}
		}
	}
}

/*
 * Middle answer to the first prompt. It closes the dialog, stores emailsent, first_prompt and the
 * current time as dateemailsent, and then opens the feedback form.
 */
package valnorel;

import static valnorel.AppRater.dateEmailSent;
import static valnorel.AppRater.showEmailFeedbackDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class YesButNoClickListener implements OnClickListener {
	final Dialog dialog;
	final Editor editor;
	final Context context;

    YesButNoClickListener(Dialog dialog, Editor editor, Context context) {
		this.dialog = dialog;
		this.editor = editor;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		editor.putBoolean("emailsent", true);
		editor.putBoolean("first_prompt", true);
		dateEmailSent = System.currentTimeMillis();
		if (editor != null) {
			editor.putLong("dateemailsent", dateEmailSent);
		}
		editor.commit();
		// Called after the commit; the form reads the stored second_prompt value to choose its
		// title and decide how to change the flag.
		showEmailFeedbackDialog(context, editor);
	}
}

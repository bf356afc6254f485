/*
 * Negative answer to the first prompt. It stores flags that end the launch-based prompts and the
 * first prompt, clears showifdissatisfied, and then opens the feedback form with the same editor.
 */
package valnorel;

import static valnorel.AppRater.showEmailFeedbackDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class NotAtAllClickListener implements OnClickListener {
	final Editor editor;
	final Context context;
	final Dialog dialog;

    NotAtAllClickListener(Editor editor, Context context, Dialog dialog) {
		this.editor = editor;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// With a null editor no flags are stored and no form opens, but the first dialog is still
		// dismissed.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.putBoolean("first_prompt", true);
			editor.putBoolean("showifdissatisfied", false);
			editor.commit();
			showEmailFeedbackDialog(context, editor);
		}
		dialog.dismiss();
	}
}

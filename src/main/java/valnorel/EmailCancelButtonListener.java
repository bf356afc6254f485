/*
 * Cancel button of the feedback form. It stores dontshowagain, which stops the launch-based
 * prompts, clears showifdissatisfied, commits, and closes the dialog.
 */
package valnorel;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class EmailCancelButtonListener implements OnClickListener {
	final Editor editor;
	final Dialog dialog;

    EmailCancelButtonListener(Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		editor.putBoolean("showifdissatisfied", false);
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		dialog.dismiss();
	}
}

/*
 * Click handler that ends rating prompts for good: it stores the "dontshowagain" and
 * "alreadyrated" flags, commits them and closes the dialog.
 */
package valnorel;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class AlreadyRatedClickListener implements OnClickListener {
	final Editor editor;
	final Dialog dialog;


    AlreadyRatedClickListener(Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// With a null editor nothing is stored, and the dialog also stays open.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.putBoolean("alreadyrated", true);
			editor.commit();
			dialog.dismiss();
		}
	}
}

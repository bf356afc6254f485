/*
 * Runs when the feedback dialog is cancelled without using its buttons and stores the same flags
 * as its cancel button. A cancelled dialog is already being dismissed, so no dismiss call is
 * needed.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences.Editor;

final class EmailCancelListener implements OnCancelListener{
	final Editor editor;
	
    EmailCancelListener(Editor editor) {
		
		this.editor = editor;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		editor.putBoolean("showifdissatisfied", false);
		editor.putBoolean("dontshowagain", true);
		editor.commit();
	}
}

/*
 * Later button of the recommendation dialog. It closes the dialog and records laterPressed and the
 * current time, which checkRatingPrompts uses to show the dialog again 7 days later.
 */
package valnorel;

import static valnorel.AppRater.timeLaterInitialized;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class LaterClickListener implements OnClickListener {
	final Dialog dialog;
	final Editor editor;

    LaterClickListener(Dialog dialog, Editor editor) {
		this.dialog = dialog;
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Assigns AppRater's static field through the static import.
		timeLaterInitialized = System.currentTimeMillis();
		if (editor != null) {
			editor.putBoolean("laterPressed", true);
			editor.putLong("timelaterinitalized", timeLaterInitialized);
			editor.commit();
		}
	}
}

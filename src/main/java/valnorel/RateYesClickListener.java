/*
 * Happy answer to the first prompt. It closes the dialog, marks dontshowagain on the shared
 * editor, and asks for a market rating through the recommendation dialog.
 */
package valnorel;

import static valnorel.AppRater.showRecommendationDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

final class RateYesClickListener implements OnClickListener {
	final Dialog dialog;
	final Editor editor;
	final Context context;


    RateYesClickListener(Dialog dialog, Editor editor, Context context) {
		this.dialog = dialog;
		this.editor = editor;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Not committed here; it is written when a recommendation dialog button or its cancel
		// listener commits the same editor.
		editor.putBoolean("dontshowagain", true);
		showRecommendationDialog(context, editor);
	}
}

/*
 * Treats cancelling the recommendation dialog the same as pressing later. The current time is kept
 * in AppRater and, if an editor is present, stored together with laterPressed, so the dialog
 * returns after 7 days.
 */
package valnorel;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences.Editor;

final class LaterCancelListener implements OnCancelListener {

    final Editor editor;

    LaterCancelListener(Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppRater.timeLaterInitialized = System.currentTimeMillis();
        // A null editor leaves only the static field updated, so nothing is saved.
        if (editor != null) {
            editor.putBoolean("laterPressed", true);
            editor.putLong("timelaterinitalized", AppRater.timeLaterInitialized);
            editor.commit();
        }

    }
}

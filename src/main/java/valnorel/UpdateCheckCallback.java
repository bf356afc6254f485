/*
 * Handles the update check response: when the server reports an update whose version is newer than
 * the installed versionName, it shows an UpdateDialog and calls disableUpdateCheck.
 */
package valnorel;

import android.app.Activity;

import com.valnorel.android.phone.ValnorelApp;

final class UpdateCheckCallback implements ResponseListener {
    final Activity activity;

    UpdateCheckCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object result) {
        UpdateInfo updateInfo = (UpdateInfo)result;
        // Example: installed 2.0 and server 2.0.1 shows the dialog, since the missing third part
        // counts as 0; equal versions do not.
        if (updateInfo.isUpdateAvailable() && UpdateDialog.isNewerVersion(
                ValnorelApp.getInstance().versionName,
                updateInfo.getVersion())) {
            final UpdateDialog updateDialog = new UpdateDialog(activity);
            updateDialog.show();
            UpdateDialog.disableUpdateCheck();
        }
    }
}

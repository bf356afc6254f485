package valnorel;

import android.content.Intent;
import android.view.View;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountSelectionActivity;
import com.valnorel.android.ui.Dialer;

/**
 * On a click, opens account selection for choosing the default account, but only while the app's
 * audio mode is CallMode.NORMAL and at least one account exists.
 */
public class StatusBarClickListener implements View.OnClickListener {

    final Dialer dialer;

    public StatusBarClickListener(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {

        // Any audio mode other than NORMAL ignores the click.
        if (!Dialer.getApp(dialer).getAudioMode().equals(CallMode.NORMAL)) {
            return;
        }

        if (!dialer.accountManager.getAllAccounts().isEmpty()) {
            Intent intent = new Intent(dialer.getApplicationContext(), AccountSelectionActivity.class);
            intent.putExtra("show_default_account", true);
            intent.putExtra("show_account_status", true);
            intent.putExtra("title", dialer.getString(R.string.select_default_account));
            // Request code 1 identifies this result when it comes back to the dialer's
            // onActivityResult.
            dialer.startActivityForResult(intent, 1);
        }
    }
}

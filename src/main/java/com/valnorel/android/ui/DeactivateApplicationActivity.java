package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountSession;
import valnorel.DeactivateClickListener;

/**
 * Activity that shows the deactivation screen. Going back from it is disabled.
 */
public class DeactivateApplicationActivity extends Activity {

    /** A singleton instance to the application */
    private ValnorelApp app = ValnorelApp.getInstance();

    /** Whether we are in the midst of deactivation */
    private static boolean deactivating = false;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deactivate_application_activity_layout);

        // The active session may be null here, and its config may be null too; both cases skip the
        // account step and only set up the screen.
        AccountSession session = app.telephony.getCurrentAccount();
        AccountConfig accountToDeactivate = null;

        if (session != null) {
            accountToDeactivate = session.getConfig();
        }

        if (accountToDeactivate != null) {
            Account account = (Account)accountToDeactivate.getAccount();
            if (account != null) {
                // The account is unregistered and its line removed (not marked inactive) before the
                // button gets its listener, so this runs before the user can press deactivate.
                app.nativeLib.unregisterAccount(account, true, false);
            }
        }

        Button deactivationButton = (Button)findViewById(R.id.deactivation_button);
        deactivationButton.setOnClickListener(new DeactivateClickListener(this));
    }

    /**
     * Clears the static flag shared by every instance and returns the new value, which is always
     * false.
     */
    public static boolean resetDeactivating() {
        deactivating = false;
        return deactivating;
    }

    /**
     * Back is swallowed so the user cannot leave this screen without going through the
     * deactivation button.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

}

package com.valnorel.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valnorel.Account;
import valnorel.CertServerException;
import valnorel.PhoneUtils;
import valnorel.ValnorelDatabase;

/**
 * Receives REGISTER_ACCOUNT and UNREGISTER_ACCOUNT (extra account_id; from the certificate dialog,
 * the widget and VoipContext) and registers or unregisters that account. remove_account also
 * drops the account's line.
 */
public class AccountRegistrationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1. When no account is found, the broadcast is ignored.
        Account account = ValnorelDatabase.getInstance().getAccount(intent.getIntExtra("account_id", -1));
        if (account == null) {
            return;
        }
        ValnorelApp app = ValnorelApp.getInstance();
        try {
            if ("com.valnorel.android.phone.REGISTER_ACCOUNT".equals(intent.getAction())) {
                app.nativeLib.registerAccount(account);
            } else if ("com.valnorel.android.phone.UNREGISTER_ACCOUNT".equals(intent.getAction())) {
                // remove_account defaults to false, so the line is kept unless the extra is set.
                app.nativeLib.unregisterAccount(account, intent.getBooleanExtra("remove_account", false), false);
            }
        } catch (CertServerException e) {
            // A CertServerException is only logged; the broadcast is not retried.
            PhoneUtils.logException("AccountRegistrationReceiver", e);
        }
    }
}

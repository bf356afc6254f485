/*
 * Lists the ways a call can be placed to a number taken from the launching intent's "phone_number"
 * extra. A GSM entry comes first, followed by every account the database returns. Item clicks go
 * to IntegrationItemClickListener, which reads this activity's state through the static getters.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.List;

import valnorel.Account;
import valnorel.AccountListAdapter;
import valnorel.IntegrationItemClickListener;
import valnorel.ProtocolType;
import valnorel.ValnorelDatabase;

public class DialerIntegrationActivity extends Activity {

    /** The phone number that was requested by the user */
    private String phoneNumber;

    /** The TextView containing the number the user wants to call */
    private TextView titleView;

    /** A ListView of the entries the call can be placed with */
    private ListView phoneList;

    /** A list of associated accounts */
    private List<Account> accounts = new ArrayList<Account>();

    /** The adapter that assigns data to the views in the {@link DialerIntegrationActivity} */
    private AccountListAdapter accountAdapter;

    private Intent intent;

    /**
     * Entry for a plain GSM call. onCreate gives it a name and the GSM protocol, then puts it at
     * position 0 of accounts.
     */
    private Account gsmAccount = new Account();

    private ValnorelApp app = ValnorelApp.getInstance();

    private ValnorelDatabase accountManager = ValnorelDatabase.getInstance();

    public static String getPhoneNumber(DialerIntegrationActivity activity) {
        return activity.phoneNumber;
    }

    public static ValnorelApp getApp(DialerIntegrationActivity activity) {
        return activity.app;
    }

    /**
     * Returns the live list as a raw type. Because the GSM entry sits at position 0, each stored
     * account appears one position later than in getAllAccounts().
     */
    public static List getAccounts(DialerIntegrationActivity activity) {
        return activity.accounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.diler_integration_layout);

        intent = getIntent();

        if (intent.hasExtra("phone_number")) {
            phoneNumber = intent.getStringExtra("phone_number");
        } else {
            // finish() only marks the activity to close, so the rest of onCreate still runs with
            // phoneNumber left null.
            finish();
        }

        gsmAccount.setName(getString(R.string.diler_integration_gsm_call));
        gsmAccount.setProtocol(ProtocolType.PROTO_GSM);
        // The GSM entry is added before the stored accounts so that it is always the first list
        // row.
        accounts.add(gsmAccount);
        accounts.addAll(accountManager.getAllAccounts());

        titleView = (TextView) findViewById(R.id.dialer_integration_title);
        titleView.setText(getString(R.string.diler_integration_calling, phoneNumber));

        phoneList = (ListView) findViewById(R.id.dialer_integration_select_phone);
        // The activity is passed twice, to fill both of the adapter's context and owner
        // parameters.
        accountAdapter = new AccountListAdapter(this, this, accounts);
        phoneList.setAdapter(accountAdapter);
        phoneList.setOnItemClickListener(new IntegrationItemClickListener(this));
    }

}

/*
 * Shows accounts from the database in an untitled window, filtered by an "account_type" extra when
 * one is given. The account of the current telephony session is passed to the adapter as the
 * default. Intent extras can also switch on the default-account and account-status displays and
 * replace the title. Row clicks go to AccountSelectionClickListener. While the activity is
 * resumed, a HandlerEntry wrapping SelectionHandler is registered in ListenerRegistry, and
 * reloadAccountList refills the adapter in place.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountSelectionAdapter;
import valnorel.AccountSelectionClickListener;
import valnorel.AccountSession;
import valnorel.HandlerEntry;
import valnorel.ListenerRegistry;
import valnorel.Platform;
import valnorel.SelectionHandler;
import valnorel.ValnorelDatabase;

public class AccountSelectionActivity extends Activity
{
    private ValnorelDatabase accountDb = ValnorelDatabase.getInstance();
    private ValnorelApp app = ValnorelApp.getInstance();
    private Intent launchIntent;
    private boolean showDefaultAccount;
    private boolean showAccountStatus;
    private int defaultAccountId;
    private ArrayAdapter<Account> accountAdapter;
    private HandlerEntry accountListener;

    /**
     * Static accessors for the launch-intent flags read in onCreate. Both are false before
     * onCreate runs and when the extras are absent.
     */
    public static boolean showsDefaultAccount(AccountSelectionActivity activity)
    {
        return activity.showDefaultAccount;
    }

    public static boolean showsAccountStatus(AccountSelectionActivity activity)
    {
        return activity.showAccountStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_selection_dialog);

        Handler handler = new SelectionHandler(this);

        // On phones a touch outside the window finishes the activity; on tablets it does not.
        if (!Platform.isTablet()) {
            setFinishOnTouchOutside(true);
        }

        launchIntent = getIntent();
        showDefaultAccount = launchIntent.getBooleanExtra("show_default_account", false);
        showAccountStatus = launchIntent.getBooleanExtra("show_account_status", false);

        AccountSession session = app.telephony.getCurrentAccount();

        // Without a current session the activity closes before any list, adapter or listener entry
        // is set up.
        if (session == null)
        {
            finish();
            return;
        }

        AccountConfig config = session.getConfig();

        if (config != null)
        {
            defaultAccountId = config.getAccountId();
        }
        else
        {
            // -1 is stored when the session carries no config.
            defaultAccountId = -1;
        }

        if (launchIntent.hasExtra("title"))
        {
            TextView customTitle = (TextView) findViewById(R.id.account_selection_title);
            customTitle.setText(launchIntent.getStringExtra("title"));
        }

        List<Account> accounts;

        if (launchIntent.hasExtra("account_type"))
        {
            // The type filter passes through escapeSql before it goes inside the quoted literal.
            // For example, a'b becomes a''b.
            accounts = accountDb.queryAccounts("type = '" +
                    escapeSql(launchIntent.getStringExtra("account_type")) + "'");
        }
        else
        {
            accounts = accountDb.getAllAccounts();
        }

        ListView defaultAccountList = (ListView) findViewById(R.id.select_default_account);

        accountAdapter = new AccountSelectionAdapter(this, this, accounts, defaultAccountId);
        defaultAccountList.setAdapter(accountAdapter);
        defaultAccountList.setOnItemClickListener(new AccountSelectionClickListener(this, accounts));

        // The entry is only built here; onResume registers it and onPause unregisters it.
        accountListener = new HandlerEntry(101, handler);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ListenerRegistry.getInstance().register(accountListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ListenerRegistry.getInstance().unregister(accountListener);
    }

    /**
     * Re-runs the same query as onCreate. When the adapter exists, it is cleared and refilled, so
     * the ListView bound in onCreate shows the change. The default account id stays as read in
     * onCreate. The method is synchronized so two reloads cannot interleave their clear and add
     * calls.
     */
    public synchronized void reloadAccountList()
    {
        List<Account> accounts;

        if (launchIntent.hasExtra("account_type"))
        {
            accounts = accountDb.queryAccounts("type = '" +
                    escapeSql(launchIntent.getStringExtra("account_type")) + "'");
        }
        else
        {
            accounts = accountDb.getAllAccounts();
        }

        if (accountAdapter == null)
        {
            accountAdapter = new AccountSelectionAdapter(this, this, accounts, defaultAccountId);
        }
        else
        {
            accountAdapter.clear();

            for (Account account : accounts)
            {
                accountAdapter.add(account);
            }

            accountAdapter.notifyDataSetChanged();
        }
    }

    // Doubles single quotes so the value stays inside the quoted SQL literal.
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}

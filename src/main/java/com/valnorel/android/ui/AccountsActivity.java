/*
 * Manages the account list screen. SIP and IAX accounts are read from ValnorelDatabase into two
 * adapters; each list is sized to its full content and hidden with its label when empty. A tap
 * opens the matching preferences editor, and a long press offers activate or deactivate, edit and
 * delete. Editor and chooser results return in onActivityResult, which registers, re-registers or
 * reconfigures accounts through the app's native library. A presence button appears only when
 * AppConfig.allowsCallRecording() is true, and a HandlerEntry is registered only while the
 * activity is resumed.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.AccountPreferences;
import com.valnorel.android.ui.preferences.IAXPreferences;
import com.valnorel.android.ui.preferences.SIPPreferences;

import java.util.List;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountListAdapter;
import valnorel.AccountSession;
import valnorel.AccountsHandler;
import valnorel.AddAccountNoListener;
import valnorel.AddAccountYesListener;
import valnorel.AppConfig;
import valnorel.BaseActivity;
import valnorel.CallManager;
import valnorel.CertServerException;
import valnorel.PhoneUtils;
import valnorel.HandlerEntry;
import valnorel.LineManager;
import valnorel.ListenerRegistry;
import valnorel.ManualConfigListener;
import valnorel.PresenceIcons;
import valnorel.PresenceListener;
import valnorel.PresenceStatus;
import valnorel.ProtocolType;
import valnorel.QrLauncher;
import valnorel.SelectProviderListener;
import valnorel.ToastUtils;
import valnorel.ValnorelDatabase;

/**
 * Shows SIP and IAX accounts in separate lists and opens their editors. Request codes: 1 is the
 * add result, 2 the edit result, 3 the account type chooser, 4 the QR scan (QrLauncher).
 */
public class AccountsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PresenceListener
{
    private ValnorelDatabase accountDb;
    /**
     * Null until the first refreshAccountLists call in onCreate creates it; later refreshes reuse
     * and refill the same instance.
     */
    public AccountListAdapter sipAdapter;
    private AccountListAdapter iaxAdapter;
    private Handler handler;
    private TextView sipLabel;
    private TextView iaxLabel;
    private ListView sipList;
    private ListView iaxList;
    /**
     * Scratch holder reused by refreshAccountLists. After a refresh it holds the IAX result,
     * because the SIP result is overwritten.
     */
    private List<Account> accountList;
    private View addAccountButton;
    private View presenceButton;
    private ImageView presenceIcon;
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause.
     */
    private HandlerEntry accountListener;

    /**
     * Source of loaded account configs and sessions; findUserForAccount reads it through the
     * activity instance it is given.
     */
    public CallManager core = CallManager.getInstance();
    private final ValnorelApp app = ValnorelApp.getInstance();

    /**
     * Returns null when CallManager has no config loaded for the account. Otherwise it looks the
     * session up by that config's user id.
     */
    public static AccountSession findUserForAccount(AccountsActivity theActivity, Account account) {

        AccountSession voipUser = null;
        AccountConfig usersAccount = theActivity.core.getAccountConfig(account.getAccountId());
        if (usersAccount != null) {
    
            voipUser = theActivity.core.getAccountByUserId(usersAccount.getUserId());
        }
        return voipUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_list);
        handler = new AccountsHandler(this);

        presenceButton = findViewById(R.id.set_presence);
        sipLabel = (TextView) findViewById(R.id.label_sip_id);
        iaxLabel = (TextView) findViewById(R.id.label_iax_id);
        sipList = (ListView) findViewById(R.id.account_list_sip);
        iaxList = (ListView) findViewById(R.id.account_list_iax);

        // The presence listener and presenceIcon are set up only in this branch. onPresenceChanged
        // relies on presenceIcon being set, which holds because the listener is added only here
        // (and removed in onDestroy).
        if (AppConfig.allowsCallRecording())
        {
            LineManager lineManager = LineManager.getInstance();
            lineManager.addPresenceListener(this);

            presenceIcon = (ImageView) findViewById(R.id.set_presence_icon);

            presenceIcon.setImageDrawable(PresenceIcons.getInstance().getIconForPresence(lineManager.getPresenceStatus()));
            presenceButton.setOnClickListener(this);
        }
        else
        {
            presenceButton.setVisibility(View.GONE);
        }

        addAccountButton = findViewById(R.id.add_account);
        addAccountButton.setOnClickListener(this);

        accountDb = ValnorelDatabase.getInstance();

        // Must run before the setAdapter calls below, because it creates sipAdapter and iaxAdapter
        // on first use.
        refreshAccountLists();

        sipList.setAdapter(sipAdapter);
        sipList.setOnItemClickListener(this);
        // The activity builds the context menu for both lists; onCreateContextMenu tells them
        // apart by view id.
        sipList.setOnCreateContextMenuListener(this);
        sipList.setVisibility(View.VISIBLE);

        iaxList.setAdapter(iaxAdapter);
        iaxList.setOnItemClickListener(this);
        iaxList.setOnCreateContextMenuListener(this);
        iaxList.setVisibility(View.VISIBLE);

        accountListener = new HandlerEntry(101, handler);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Group 1 marks a SIP row and group 2 an IAX row. Item ids are 1 for toggling active, 2
        // for edit and 3 for delete, and onContextItemSelected decodes the same numbers.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Account account = null;
        int group = 0;

        if (view.getId() == R.id.account_list_sip)
        {
            account = sipAdapter.getItem(info.position);
            group = 1;
        }
        else if (view.getId() == R.id.account_list_iax)
        {
            account = iaxAdapter.getItem(info.position);
            group = 2;
        }

        if (account != null)
        {
            menu.setHeaderTitle(account.getName());
            // The first item's label follows the account's state: deactivate for an active
            // account, activate otherwise.
            menu.add(group, 1, 0, account.isActive() ? R.string.menu_context_deactivate : R.string.menu_context_activate);
            menu.add(group, 2, 0, R.string.menu_context_modify_account);
            menu.add(group, 3, 0, R.string.menu_context_delete_account);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = false;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        Intent intent = null;
        Account account = null;
        int group = item.getGroupId();

        // The group picks both the adapter the row comes from and the editor class used by the
        // edit item.
        if (group == 1)
        {
            account = sipAdapter.getItem(info.position);
            intent = new Intent(this, SIPPreferences.class);
        }
        else if (group == 2)
        {
            account = iaxAdapter.getItem(info.position);
            intent = new Intent(this, IAXPreferences.class);
        }

        switch (item.getItemId())
        {
            case 2:
                startEditAccount(account, intent);
                handled = true;
                break;
            case 1:
                // Toggling is left to the native library; this method does not refresh the lists
                // afterwards.
                app.nativeLib.toggleAccount(account);
                handled = true;
                break;
            case 3:
            {
                // Deletion is refused with a toast while the loaded config has an active call, and
                // that break leaves handled false. An account that is loaded is unregistered
                // first. Then the row is removed from the database and both lists are rebuilt.
                AccountConfig activeConfig = core.getAccountConfig(account.getAccountId());
                if (activeConfig != null)
                {
                    if (activeConfig.hasActiveCall(core))
                    {
                        ToastUtils.showShortToast(R.string.toast_account_has_active_call);
                        break;
                    }

                    app.nativeLib.unregisterAccount(account, true, true);
                }

                accountDb.deleteAccount(account);
                refreshAccountLists();
                handled = true;
            }
            break;
        }

        // False for an unknown item id and for a refused delete.
        return handled;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.set_presence:
            {
                Intent intent = new Intent(this, SetUserPresenceActivity.class);
                startActivity(intent);
            }
            break;
            // Depending on AppConfig.asksForProviderAccount, the user is first asked whether they already
            // have an account. Otherwise the type chooser opens directly and answers as request 3.
            case R.id.add_account:
                if (AppConfig.asksForProviderAccount)
                {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(this);

                    dlg.setTitle(getString(R.string.providers_account_setup));
                    dlg.setMessage(getString(R.string.do_you_have_an_account));
                    dlg.setPositiveButton(R.string.yes, new AddAccountYesListener(this));
                    dlg.setNegativeButton(R.string.plain_no, new AddAccountNoListener(this));

                    dlg.show();
                }
                else
                {
                    startActivityForResult(new Intent(this, AppConfig.accountTypeChooserClass), 3);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to QrLauncher first, so a scan result (request 4) is handled there and
        // has no case below.
        QrLauncher.onScanResult(this, requestCode, resultCode, data);

        switch (requestCode)
        {
            case 1:
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                        // The added account is looked up by the current value of the database
                        // sequence named "account". It is registered right away only when marked
                        // to register on startup; either way both lists are rebuilt.
                        long accountId = accountDb.getSequenceValue("account");
                        Account account = accountDb.getAccount(accountId);

                        if (account.isRegisterOnStartup())
                        {
                            try {
                                app.nativeLib.registerAccount(account);
                            } catch (CertServerException ce) {
                                PhoneUtils.logException("AccountsActivity", ce);
                            }
                        }

                        refreshAccountLists();
                }
                break;
            case 2:
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                        // The editor returns the edited account's id in EXTRA_UID; -1, meaning the
                        // extra is missing, skips all work.
                        int accountUid = data.getIntExtra(Intent.EXTRA_UID, -1);

                        if (accountUid != -1)
                        {
                            Account account = accountDb.getAccount(accountUid);
                            AccountConfig usersAccount = core.getAccountConfig(accountUid);

                            // Only accounts loaded in CallManager are touched. A registered
                            // account is unregistered and registered again so its new settings are
                            // used. An unregistered one gets its codec list reloaded from the
                            // database and its config applied, without registering.
                            if (usersAccount != null)
                            {
                                if (usersAccount.isRegistered())
                                {
                                    try {
                                        app.nativeLib.unregisterAccount(account, true, true);
                                        app.nativeLib.registerAccount(account);
                                    } catch (CertServerException ce) {
                                        PhoneUtils.logException("AccountsActivity", ce);
                                    }
                                }
                                else
                                {
                                    try {
                                        account.setCodecList(accountDb.getAllAccountCodecs(accountUid));
                                        app.nativeLib.applyAccountConfig(account);
                                    } catch (CertServerException ce) {
                                        PhoneUtils.logException("AccountsActivity", ce);
                                    }
                                }
                            }
                        }
                        break;
                }
                break;
            case 3:
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                        if (data != null)
                        {
                            // The chooser's "ACCOUNT_TYPE" picks the SIP or IAX editor. It opens
                            // in add mode as request 1, so its result lands in the case 1 branch
                            // above.
                            String accountType = data.getStringExtra("ACCOUNT_TYPE");

                            if (accountType != null)
                            {
                                Intent intent = new Intent();
                                if (accountType.equals(ProtocolType.PROTO_SIP.toString()))
                                {
                                    intent = new Intent(this, SIPPreferences.class);
                                }
                                else if (accountType.equals(ProtocolType.PROTO_IAX.toString()))
                                {
                                    intent = new Intent(this, IAXPreferences.class);
                                }
                                intent.putExtra(AccountPreferences.EXTRA_ACTION,
                                        AccountPreferences.ACTION_ADD);
                                startActivityForResult(intent, 1);
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Account account = null;
        Intent intent = null;

        int viewId = parent.getId();

        // Same mapping as the context menu: the list's view id picks the adapter and the editor.
        if (viewId == R.id.account_list_sip)
        {
            account = sipAdapter.getItem(position);
            intent = new Intent(this, SIPPreferences.class);
        }
        else if (viewId == R.id.account_list_iax)
        {
            account = iaxAdapter.getItem(position);
            intent = new Intent(this, IAXPreferences.class);
        }

        startEditAccount(account, intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Lists are rebuilt on every resume so changes made in the editors show up; the listener
        // is then registered until onPause.
        refreshAccountLists();
        ListenerRegistry.getInstance().register(accountListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ListenerRegistry.getInstance().unregister(accountListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the presence listener added in onCreate so LineManager stops calling into this
        // destroyed activity.
        LineManager.getInstance().removePresenceListener(this);
    }

    /**
     * Rebuilds both lists from two database queries, SIP first and then IAX. Each label and list
     * is hidden when its query returns null or nothing. On the first call the adapters are
     * created; later calls clear, refill and notify them. Heights are refitted last, once the
     * adapters hold the new rows.
     */
    public synchronized void refreshAccountLists()
    {
        accountList = accountDb.queryAccounts("type = '" + ProtocolType.PROTO_SIP.toString() + "'");

        if (accountList == null || accountList.isEmpty())
        {
            sipLabel.setVisibility(View.GONE);
            sipList.setVisibility(View.GONE);
        }
        else
        {
            sipLabel.setVisibility(View.VISIBLE);
            sipList.setVisibility(View.VISIBLE);
        }

        if (sipAdapter == null)
        {
            sipAdapter = new AccountListAdapter(this, this, accountList);
        }
        else
        {
            sipAdapter.clear();

            for (Account account : accountList)
            {
                sipAdapter.add(account);
            }

            sipAdapter.notifyDataSetChanged();
        }

        accountList = accountDb.queryAccounts("type = '" + ProtocolType.PROTO_IAX.toString() + "'");

        if (accountList == null || accountList.isEmpty())
        {
            iaxLabel.setVisibility(View.GONE);
            iaxList.setVisibility(View.GONE);
        }
        else
        {
            iaxLabel.setVisibility(View.VISIBLE);
            iaxList.setVisibility(View.VISIBLE);
        }

        if (iaxAdapter == null)
        {
            iaxAdapter = new AccountListAdapter(this, this, accountList);
        }
        else
        {
            iaxAdapter.clear();

            for (Account account : accountList)
            {
                iaxAdapter.add(account);
            }

            iaxAdapter.notifyDataSetChanged();
        }

        fitListHeight(sipList);
        fitListHeight(iaxList);
    }

    private void startEditAccount(Account account, Intent intent)
    {
        // Opens the editor in edit mode as request 2. The account id goes in EXTRA_UID only when
        // it is not -1, and onActivityResult reads it back from the result.
        intent.putExtra(AccountPreferences.EXTRA_ACTION, AccountPreferences.ACTION_EDIT);

        if (account.getAccountId() != -1)
        {
            intent.putExtra(Intent.EXTRA_UID, account.getAccountId());
        }

        startActivityForResult(intent, 2);
    }

    /**
     * Asks whether to pick a provider from a list or set up manually, handled by
     * SelectProviderListener and ManualConfigListener.
     */
    public final void showAddAccountDialog()
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);

        dlg.setTitle(R.string.providers_account_setup);
        dlg.setPositiveButton(R.string.select_provider_from_list, new SelectProviderListener(this));
        dlg.setNegativeButton(R.string.manual_configuration, new ManualConfigListener(this));
        dlg.show();
    }

    /**
     * Finishes the activity; the View parameter fits the signature Android requires for a layout
     * onClick handler.
     */
    public void selfDestruct(View view)
    {
        finish();
    }

    @Override
    public final void onPresenceChanged(PresenceStatus status)
    {
        // The status argument is not used; the icon is taken from LineManager's current presence
        // status.
        presenceIcon.setImageDrawable(PresenceIcons.getInstance().getIconForPresence(LineManager.getInstance().getPresenceStatus()));
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each pair of rows, so every row is laid out at once. Example: three rows of 60 px with a 2
     * px divider give 180 + 2 × 2 = 184 px.
     */
    private static void fitListHeight(ListView list)
    {
        ListAdapter adapter = list.getAdapter();

        if (adapter == null)
        {
            return;
        }

        // The width spec uses the list's current width with mode UNSPECIFIED, so each row is
        // measured at its natural width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++)
        {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view for every measurement.
            listItem = adapter.getView(i, listItem, list);

            if (i == 0)
            {
                // Only the first row gets layout params, because later iterations may measure that
                // same reused view.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
        list.setLayoutParams(params);
    }
}

package com.valnorel.android.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.valnorel.android.phone.ValnorelApp;

import valnorel.Account;
import valnorel.CertServerException;
import valnorel.PhoneUtils;
import valnorel.ValnorelDatabase;
import valnorel.WidgetUtils;

/**
 * The home-screen account widget: each widget shows the account chosen for it in
 * WidgetAccountSelectionActivity. A tap on its icon broadcasts REGISTER_ACCOUNT or
 * UNREGISTER_ACCOUNT with the account_id (WidgetUtils), which this receiver carries out.
 */
public class ValnorelWidgetProvider extends AppWidgetProvider
{
    public static final String ACTION_REGISTER_ACCOUNT = "com.valnorel.android.phone.REGISTER_ACCOUNT";
    public static final String ACTION_UNREGISTER_ACCOUNT = "com.valnorel.android.phone.UNREGISTER_ACCOUNT";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int id : appWidgetIds)
        {
            appWidgetManager.updateAppWidget(id, WidgetUtils.buildWidgetViews(context, id));
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        for (int id : appWidgetIds)
        {
            WidgetUtils.clearWidgetPref(context, id);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (ACTION_REGISTER_ACCOUNT.equals(action) || ACTION_UNREGISTER_ACCOUNT.equals(action))
        {
            Account account = ValnorelDatabase.getInstance().getAccount(intent.getIntExtra("account_id", -1));
            if (account != null)
            {
                ValnorelApp app = ValnorelApp.getInstance();
                try
                {
                    if (ACTION_REGISTER_ACCOUNT.equals(action))
                    {
                        app.nativeLib.registerAccount(account);
                    }
                    else
                    {
                        app.nativeLib.unregisterAccount(account, intent.getBooleanExtra("remove_account", false), true);
                    }
                }
                catch (CertServerException ce)
                {
                    PhoneUtils.logException("ValnorelWidgetProvider", ce);
                }
            }
            WidgetUtils.updateAllWidgets(context);
            return;
        }
        super.onReceive(context, intent);
    }
}

/*
 * Configures one home-screen widget: it reads the widget id from the launching intent, loads all
 * accounts once and lists them. The adapter and the item click listener both get this activity,
 * and read its app, widget id and account list through the static accessors below. onCreate sets
 * the cancel result before anything else, and fills the id and the list before the list view is
 * shown, so the listener finds them set by the time a row can be tapped.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.ListView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

import valnorel.Account;
import valnorel.ValnorelDatabase;
import valnorel.WidgetAccountAdapter;
import valnorel.WidgetAccountItemClickListener;

/**
 * The widget's configuration screen: lists the accounts; the chosen one is kept for the widget id
 * the host passed (WidgetAccountItemClickListener). Leaving without a choice cancels the widget.
 */
public class WidgetAccountSelectionActivity extends Activity
{
    private ValnorelApp app = ValnorelApp.getInstance();
    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras or no widget id extra.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private List<Account> accounts;

    /**
     * Static accessors give the helper classes in the valnorel package the fields they need.
     */
    public static ValnorelApp getApp(WidgetAccountSelectionActivity activity)
    {
        return activity.app;
    }

    public static int getWidgetId(WidgetAccountSelectionActivity activity)
    {
        return activity.widgetId;
    }

    public static List<Account> getAccounts(WidgetAccountSelectionActivity activity)
    {
        return activity.accounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set first, so leaving before a choice always reports RESULT_CANCELED, even if a later
        // step throws.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_account_selection_layout);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The same list goes to the adapter and is returned by getAccounts, so a tapped position
        // indexes the same account in both.
        accounts = ValnorelDatabase.getInstance().getAllAccounts();

        ListView accountList = (ListView) findViewById(R.id.widget_account_list);
        accountList.setAdapter(new WidgetAccountAdapter(this, this, accounts));
        accountList.setOnItemClickListener(new WidgetAccountItemClickListener(this));
    }
}

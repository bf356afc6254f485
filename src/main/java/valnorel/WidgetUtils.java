/*
 * Builds and refreshes home screen widgets that each show one account's registration status. A
 * widget's account id is kept in default shared preferences under a key derived from the widget
 * id. buildWidgetViews looks the account up in ValnorelDatabase and its configuration in
 * app.telephony, picks an icon and label from the account state, and wires a tap to broadcast a
 * register or unregister intent. updateAllWidgets rebuilds every ValnorelWidgetProvider widget,
 * and clearWidgetPref drops a widget's stored account.
 */
package valnorel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.ValnorelWidgetProvider;

public class WidgetUtils
{

    /**
     * Both are read once at class load, so the app and the database must exist before WidgetUtils
     * is first used.
     */
    private static ValnorelApp app = ValnorelApp.getInstance();
    private static ValnorelDatabase accountManager = ValnorelDatabase.getInstance();

    public static String getWidgetPrefKey(int widgetId)
    {
        // Example: widget 7 uses the key "accoun_widget_7". The text must stay unchanged, or
        // stored widget mappings will no longer be found.
        return "accoun_widget_" + widgetId;
    }

    public static void updateAllWidgets(Context context)
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName name = new ComponentName(context, ValnorelWidgetProvider.class);

        // An empty array means no widgets are placed, so the loop updates nothing.
        int[] widgetIds = widgetManager.getAppWidgetIds(name);
        for (int id : widgetIds)
        {
            RemoteViews views = buildWidgetViews(context, id);
            // Each widget gets a freshly built RemoteViews that replaces its previous content.
            widgetManager.updateAppWidget(id, views);
        }
    }

    public static RemoteViews buildWidgetViews(Context context, int widgetId)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.valnorel_wedget_layout);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a widget with no stored account; such a widget gets the bare layout with no
        // icon, label or tap action set.
        int accountId = prefs.getInt(getWidgetPrefKey(widgetId), -1);
        AccountConfig accConf;
        AccountState state;
        Intent intent;

        if (accountId != -1)
        {
            // A stored id whose account is gone shows the removed icon and the
            // widget_account_removed text, with no tap action.
            Account account = accountManager.getAccount(accountId);

            if (account != null)
            {
                // Without an account config, the widget shows the not-registered icon and the
                // account name, with no tap action.
                accConf = app.telephony.getAccountConfig(account.getAccountId());

                if (accConf != null)
                {
                    state = accConf.getState();
                    accountId = account.getAccountId();
                    intent = new Intent();
                    intent.putExtra("account_id", accountId);
                    // Only NOT_REGISTERED makes a tap request registration; every other state,
                    // including FAILED and REGISTERING, requests unregistration.
                    if (state.equals(AccountState.NOT_REGISTERED))
                    {
                        intent.setAction("com.valnorel.android.phone.REGISTER_ACCOUNT");
                    }
                    else
                    {
                        intent.setAction("com.valnorel.android.phone.UNREGISTER_ACCOUNT");
                    }

                    intent.putExtra("remove_account", false);
                    // Intents that differ only in extras match each other. If two widgets got the
                    // same request code from PhoneUtils.nextRequestCode, FLAG_UPDATE_CURRENT would
                    // make them share one PendingIntent carrying the latest account_id.
                    views.setOnClickPendingIntent(R.id.account_widget_icon, PendingIntent.getBroadcast(context, PhoneUtils.nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));

                    // DISCONNECTED reuses the failed icon, and any state without its own branch
                    // falls through to the not-registered icon.
                    if (state.equals(AccountState.READY))
                    {
                        views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_registered);
                        views.setTextViewText(R.id.account_widget_name, account.getName());
                    }
                    else if (state.equals(AccountState.FAILED))
                    {
                        views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_failed);
                        views.setTextViewText(R.id.account_widget_name, account.getName());
                    }
                    else if (state.equals(AccountState.REGISTERING))
                    {
                        views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_registering);
                        views.setTextViewText(R.id.account_widget_name, account.getName());
                    }
                    else if (state.equals(AccountState.DISCONNECTED))
                    {
                        views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_failed);
                        views.setTextViewText(R.id.account_widget_name, account.getName());
                    }
                    else
                    {
                        views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_not_registered);
                        views.setTextViewText(R.id.account_widget_name, account.getName());
                    }

                    return views;
                }
                else
                {
                    views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_not_registered);
                    views.setTextViewText(R.id.account_widget_name, account.getName());
                    return views;
                }
            }
            else
            {
                views.setImageViewResource(R.id.account_widget_icon, R.drawable.widget_account_removed);
                views.setTextViewText(R.id.account_widget_name, app.getString(R.string.widget_account_removed));
            }
        }

        return views;
    }

    public static void clearWidgetPref(Context context, int widgetId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(getWidgetPrefKey(widgetId));
        // commit writes synchronously, and its boolean success result is ignored.
        editor.commit();
    }
}

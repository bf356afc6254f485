package com.valnorel.android.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import valnorel.WidgetUtils;

/**
 * The home-screen account widget: each widget shows the account chosen for it in
 * WidgetAccountSelectionActivity. A tap on its icon broadcasts REGISTER_ACCOUNT or
 * UNREGISTER_ACCOUNT with the account_id (WidgetUtils), which AccountRegistrationReceiver carries out.
 */
public class ValnorelWidgetProvider extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int id : appWidgetIds)
        {
            // Every id the host passes is rebuilt; an empty array updates nothing.
            appWidgetManager.updateAppWidget(id, WidgetUtils.buildWidgetViews(context, id));
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        for (int id : appWidgetIds)
        {
            // Drops the stored account choice of each removed widget, so it does not outlive the
            // widget.
            WidgetUtils.clearWidgetPref(context, id);
        }
    }
}

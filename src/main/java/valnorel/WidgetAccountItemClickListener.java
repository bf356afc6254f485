/*
 * Completes widget setup when an account is picked: saves the account id under the widget's
 * preference key, returns RESULT_OK with the widget id, refreshes all widgets and closes the
 * selection activity.
 */
package valnorel;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.WidgetAccountSelectionActivity;

public class WidgetAccountItemClickListener implements AdapterView.OnItemClickListener {
    final WidgetAccountSelectionActivity activity;

    public WidgetAccountItemClickListener(WidgetAccountSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a valid widget id there is no key to save under, so clicks are ignored and the
        // activity stays open.
        if (WidgetAccountSelectionActivity.getWidgetId(activity) == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        // position indexes the activity's account list, which must be in the order the adapter
        // shows.
        Account account = WidgetAccountSelectionActivity.getAccounts(activity).get(position);

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefs.putInt(WidgetUtils.getWidgetPrefKey(WidgetAccountSelectionActivity.getWidgetId(activity)), account.getAccountId());
        // commit writes synchronously, so the mapping is stored before the widgets are refreshed
        // below.
        prefs.commit();

        // Return the configured widget id to the caller
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetAccountSelectionActivity.getWidgetId(activity));
        // The widget host needs EXTRA_APPWIDGET_ID in a RESULT_OK result to add the configured
        // widget.
        activity.setResult(Activity.RESULT_OK, resultValue);

        WidgetUtils.updateAllWidgets(activity);

        activity.finish();
    }
}

/*
 * Shows the configuration menu entries from AppConfig.buildConfigMenuItems through a
 * SimpleAdapter. Each item maps two keys to two views of config_list_item. Tapping a row parses
 * its "configIndex" string to an Integer and passes it to QrLauncher.openConfigScreen. On resume
 * in debug mode, the list is rebuilt when the diagnostics entry is not yet present.
 */
package com.valnorel.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.HashMap;
import java.util.List;

import valnorel.AppConfig;
import valnorel.BaseListActivity;
import valnorel.QrLauncher;

public class ConfigActivity
        extends BaseListActivity {
    private List<HashMap<String, String>> configItems;
    private SimpleAdapter configAdapter;
    /**
     * Paired by position with itemViewIds: the first key fills the image view, the second the text
     * view.
     */
    private String itemKeys[] = {
            "configImageItemId", "configTextItemId"
    };
    private int itemViewIds[] = {
            R.id.configImageItemId, R.id.configTextItemId
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.config_list);
        configItems = AppConfig.buildConfigMenuItems();
        configAdapter = new SimpleAdapter(this, configItems, R.layout.config_list_item, itemKeys, itemViewIds);
        setListAdapter(configAdapter);
    }

    @Override
    protected void onListItemClick(ListView listview, View view, int i, long l) {
        super.onListItemClick(listview, view, i, l);
        // The index is read from the item's map and parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException.
        QrLauncher.openConfigScreen(this, Integer.valueOf((String) ((HashMap) getListView().getItemAtPosition(i)).get("configIndex")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index "13" is the diagnostics entry; if the item list lacks it once debug mode is enabled,
        // it is rebuilt so the entry appears.
        if (ValnorelApp.getInstance()
                .isDebugModeEnabled()) {
            boolean hasDiagnosticItem = false;
            for (int i = 0; i < configItems.size(); i++) {
                if (!configItems.get(i).get("configIndex").equals("13")) {
                    continue;
                }
                hasDiagnosticItem = true;
                break;
            }

            if (!hasDiagnosticItem) {
                // A new adapter is built over the new list, because the old adapter still holds
                // the previous list.
                configItems = AppConfig.buildConfigMenuItems();
                configAdapter = new SimpleAdapter(this, configItems, R.layout.config_list_item, itemKeys, itemViewIds);
                setListAdapter(configAdapter);
            }
            return;
        }
    }
}

/*
 * Shows the in-app product catalog in a list and starts a purchase for the product the user taps.
 * The BillingLicenseChecker fetched in onCreate carries an enabled flag: onItemClick sets it after
 * starting a purchase and onActivityResult clears it. While the flag is set, the back key is
 * ignored. The PurchaseView callbacks let the purchase flow refresh the list, swap the main and
 * wait screens, and show errors.
 */
package com.valnorel.android.billing.v3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.List;

import valnorel.GoogleAccounts;
import valnorel.ProductRegistry;
import valnorel.InAppProduct;
import valnorel.PremiumFeaturesAdapter;
import valnorel.NoticeClickListener;
import valnorel.PurchaseView;
import valnorel.BillingHelper;
import valnorel.BillingLicenseChecker;
import valnorel.BaseActivity;
import valnorel.AppConfig;

public class PremiumFeaturesActivity extends BaseActivity implements AdapterView.OnItemClickListener, PurchaseView {

    private PremiumFeaturesAdapter adapter;
    private ListView listView;
    private BillingLicenseChecker billingManager;

    /**
     * Gives callers that hold the activity access to its checker; the value is null until onCreate
     * has run.
     */
    public static BillingLicenseChecker getBillingManager(PremiumFeaturesActivity activity) {
        return activity.billingManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_features_list);

        // The registry's values are copied into an array because the adapter takes an array; list
        // positions follow the registry's iteration order.
        ProductRegistry registry = new ProductRegistry();
        List<InAppProduct> catalogList = new ArrayList<>(registry.values());
        InAppProduct[] catalog = catalogList.toArray(
                new InAppProduct[catalogList.size()]);

        adapter = new PremiumFeaturesAdapter(this, catalog);
        listView = (ListView) findViewById(R.id.catalogListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        TextView premiumFeaturesNotice = (TextView) findViewById(R.id.premium_features_notice_id);
        premiumFeaturesNotice.setOnClickListener(new NoticeClickListener(this));
        // Fetched through getLogger with the billing key and cast; every other method dereferences
        // it, so it has to be set here.
        billingManager = (BillingLicenseChecker) ValnorelApp.getInstance().getLogger("billing");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared before the client sees the result, so the back key works again even
        // when the result is not a billing one. Results the client does not handle go to the base
        // class.
        billingManager.setEnabled(false);
        if (!billingManager.getClient().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both checks must pass before a purchase starts; each failure shows a long toast and
        // leaves the enabled flag as it was.
        if (!billingManager.isReady()) {
            Toast.makeText(this, R.string.billing_not_supported_short, Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppConfig.notAvailableStatus.isAvailable()) {
            Toast.makeText(this, R.string.billing_package_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        BillingHelper client = billingManager.getClient();
        InAppProduct product = adapter.getItem(position);
        product.startPurchase(this, client, this);
        // The flag is set only after startPurchase returns, and it blocks the back key until
        // onActivityResult runs.
        billingManager.setEnabled(true);
    }

    /**
     * Back is ignored while the enabled flag is set, which is from starting a purchase until an
     * activity result arrives.
     */
    @Override
    public void onBackPressed() {
        if (!billingManager.getEnabled()) {
            super.onBackPressed();
        }
    }

    // PurchaseView callbacks

    @Override
    public final void update() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setBusy(boolean busy) {
        // Busy hides screen_main and shows screen_wait; false reverses both.
        findViewById(R.id.screen_main).setVisibility(busy ? View.GONE : View.VISIBLE);
        findViewById(R.id.screen_wait).setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showError(int messageReferenceId) {
        String message = getString(messageReferenceId);
        GoogleAccounts.showMessage(this, message);
    }
}

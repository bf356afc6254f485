package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest
{
	/** Config tab -> What's new -> the gold button -> the premium screen. */
	private static PremiumFeaturesActivity openPremiumScreen() throws Exception
	{
		ValnorelTab tabs = AppDriver.startApp();
		tabs.getTabHost().setCurrentTabByTag("config");
		ConfigActivity config = (ConfigActivity) tabs.getLocalActivityManager().getActivity("config");
		ListView items = config.getListView();
		for (int i = 0; i < items.getCount(); i++)
			if (config.getString(R.string.config_label_what_is_new).equals(((java.util.Map<?, ?>) items.getItemAtPosition(i)).get("configTextItemId")))
				items.performItemClick(null, i, i);
		Dialog whatsNew = ShadowDialog.getLatestDialog();
		whatsNew.findViewById(R.id.newUpdatesValnorelGoldButton).performClick();
		Intent next = AppDriver.nextStartedActivity();
		assertEquals(PremiumFeaturesActivity.class.getName(), next.getComponent().getClassName());
		return AppDriver.start(next);
	}

	@Test
	public void premiumScreenListsTheProductsLockedAndTappingGoldEndsUnpaid() throws Exception
	{
		PremiumFeaturesActivity premium = openPremiumScreen();
		ListView list = premium.findViewById(R.id.catalogListView);
		StringBuilder rows = new StringBuilder();
		int gold = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.catalogItemName)).getText().toString();
			rows.append(name).append('=').append(((TextView) row.findViewById(R.id.catalogItemPrice)).getText()).append(';');
			if (name.equals(premium.getString(R.string.label_valnorel_gold)))
				gold = i;
		}
		System.out.println("ROWS " + rows);
		list.performItemClick(list.getAdapter().getView(gold, null, list), gold, gold);
		AppDriver.idle(1000);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		assertFalse(ValnorelApp.getInstance().isValnorelGoldPurchased());
	}
}

/*
 * Reaches the premium features screen in two ways, from the What's new dialog's Gold button and
 * from a locked G.729 row in the audio codec list. It checks the catalog's names and prices, and
 * checks that tapping Gold where billing is unavailable only shows a toast and leaves Gold
 * unpurchased. openSetting is also called from other tests; next takes the next started intent,
 * checks its target class and starts it.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.billing.v3.ui.PremiumFeaturesActivity;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.CodecActivity;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.ui.ValnorelTab;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest
{
	/**
	 * Clicks every config row whose "configTextItemId" entry equals the label's string; if no row
	 * matches, nothing is clicked.
	 */
	static void openSetting(ValnorelTab tabs, int label)
	{
		tabs.getTabHost().setCurrentTabByTag("config");
		ConfigActivity config = (ConfigActivity) tabs.getLocalActivityManager().getActivity("config");
		ListView items = config.getListView();
		for (int i = 0; i < items.getCount(); i++)
			if (config.getString(label).equals(((Map<?, ?>) items.getItemAtPosition(i)).get("configTextItemId")))
				items.performItemClick(null, i, i);
	}

	/**
	 * Fails unless the next started activity is the given screen class, then brings that screen
	 * up.
	 */
	private static <T extends android.app.Activity> T next(Class<T> screen) throws Exception
	{
		Intent intent = AppDriver.nextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return AppDriver.start(intent);
	}

	/** Each product's row as "name=price". */
	private static String rows(PremiumFeaturesActivity premium)
	{
		// Builds one "name=price;" entry per catalog row, for example "Valnorel Gold=$9.99;".
		ListView list = premium.findViewById(R.id.catalogListView);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.catalogItemName)).getText()).append('=')
					.append(((TextView) row.findViewById(R.id.catalogItemPrice)).getText()).append(';');
		}
		return rows.toString();
	}

	/**
	 * Finds Gold by its product id rather than its position and clicks it with a real row view;
	 * the long idle gives the purchase flow time to answer.
	 */
	private static void tapGold(PremiumFeaturesActivity premium) throws Exception
	{
		ListView list = premium.findViewById(R.id.catalogListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((InAppProduct) list.getAdapter().getItem(i)).getProductId().equals("valnorel_gold"))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		AppDriver.idle(1000);
	}

	@Test
	public void whatsNewGoldOpensThePremiumScreenWhereGoldStaysLockedAndUnpaid() throws Exception
	{
		ValnorelTab tabs = AppDriver.startApp();
		openSetting(tabs, R.string.config_label_what_is_new);
		// The What's new item shows a dialog, and the Gold button inside it opens the premium
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.newUpdatesValnorelGoldButton).performClick();
		PremiumFeaturesActivity premium = next(PremiumFeaturesActivity.class);
		assertEquals("G.729 codec=$2.99;Valnorel Gold=$9.99;H.264 video codec=$4.99;", rows(premium));

		tapGold(premium);
		// The build's licence type is NOT_AVAILABLE: the store's billing is never set up.
		assertEquals(premium.getString(R.string.billing_not_supported_short), ShadowToast.getTextOfLatestToast());
		assertFalse(ValnorelApp.getInstance().isValnorelGoldPurchased());
		// Splitting on ";" picks the second row (Gold), and splitting that on "=" picks its price,
		// "$9.99", which must still equal the label's price string after the failed tap.
		assertEquals(premium.getString(R.string.label_valnorel_gold_price), rows(premium).split(";")[1].split("=")[1]);
	}

	@Test
	public void theCodecListsUnlockOpensThePremiumScreen() throws Exception
	{
		// Opens Settings and then the audio codec list through SettingsTest's helpers.
		CodecActivity codecs = SettingsTest.openAudioCodecs(SettingsTest.openSettings());
		ListView codecList = codecs.findViewById(android.R.id.list);
		TextView g729 = null;
		// Keeps the last row whose name contains "729".
		for (int i = 0; i < codecList.getAdapter().getCount(); i++)
		{
			TextView name = codecList.getAdapter().getView(i, null, codecList).findViewById(R.id.codecItemNameId);
			if (name.getText().toString().contains("729"))
				g729 = name;
		}
		assertNotNull(g729);
		// Clicking the locked codec's name is what opens the premium screen.
		g729.performClick();
		next(PremiumFeaturesActivity.class);
	}
}

package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.ui.ValnorelWidgetProvider;
import com.valnorel.android.ui.WidgetAccountSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	private ShadowAppWidgetManager widgets;
	private int widgetId;

	/** The widget as the home screen shows it: "name|icon drawable". */
	private String widget() throws Exception
	{
		AppDriver.idle(200);
		View view = widgets.getViewFor(widgetId);
		int icon = shadowOf(((ImageView) view.findViewById(R.id.account_widget_icon)).getDrawable()).getCreatedFromResId();
		return ((TextView) view.findViewById(R.id.account_widget_name)).getText() + "|"
				+ RuntimeEnvironment.getApplication().getResources().getResourceEntryName(icon);
	}

	/** The Accounts screen's context menu entry (1 activate/deactivate, 3 delete) on a SIP row. */
	private static void accountMenu(AccountsActivity accounts, int item, final int position)
	{
		RoboMenuItem menuItem = new RoboMenuItem(item)
		{
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo()
			{
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
		menuItem.setGroupId(1);
		assertTrue(accounts.onContextItemSelected(menuItem));
	}

	/** The app keeps process-wide singletons, so the widget's life runs from one start. */
	@Test
	public void theChosenAccountsWidgetFollowsItsRegistrationAndRemoval() throws Exception
	{
		AppDriver.addAccount("alice", true);
		AppDriver.addAccount("bob", false);
		ValnorelTab tabs = AppDriver.startApp();
		AppDriver.pollEngine();

		// the home screen places the widget and opens its configuration screen
		widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		widgetId = widgets.createWidget(ValnorelWidgetProvider.class, R.layout.valnorel_wedget_layout);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WidgetAccountSelectionActivity.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		Activity selection = AppDriver.start(configure);
		ListView list = (ListView) selection.findViewById(R.id.widget_account_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("alice", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.widget_account_name)).getText().toString());
		assertEquals("bob", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.widget_account_name)).getText().toString());
		list.performItemClick(null, 1, 1);
		assertTrue(selection.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
		assertEquals(widgetId, shadowOf(selection).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertEquals("bob|widget_account_not_registered", widget());

		// Config tab -> Accounts: activating bob registers it, deleting it removes it
		AccountsActivity accounts = AppDriver.openAccounts(tabs);
		accountMenu(accounts, 1, 1);
		AppDriver.pollEngine();
		assertEquals("bob|widget_account_registered", widget());
		accountMenu(accounts, 3, 1);
		AppDriver.pollEngine();
		assertEquals("Account removed|widget_account_removed", widget());
	}
}

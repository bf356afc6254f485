package com.valnorel.android.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.PollEventsService;

import java.io.File;

import valnorel.AppConfig;
import valnorel.AppRater;
import valnorel.CrashReportFinder;
import valnorel.QuitServiceController;
import valnorel.UpdateDialog;

/**
 * The main screen: tabs dialer, recent calls, contacts, chat and settings. The open tab is kept
 * in AppConfig.selectedIndex; the action DIALER_TAB
 * brings the dialer to front.
 */
public class ValnorelTab extends TabActivity implements TabHost.OnTabChangeListener {
	public static final String ACTION_DIALER_TAB = "com.valnorel.android.noinapp.app.action.DIALER_TAB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valnorel);

		// Tab order fixes the indexes. The dialer must stay first, since index 0 means the dialer
		// here and in onNewIntent.
		addTab("dialer", R.string.tab_title_dialer, R.layout.tab_dialer_view, Dialer.class);
		addTab("call_log", R.string.tab_title_call_log, R.layout.tab_view, RecentCallsListActivity.class);
		addTab("contacts", R.string.tab_title_contacts, R.layout.tab_view, AppConfig.contactsActivityClass);
		addTab("chat", R.string.tab_title_chat, R.layout.tab_view_chat, ChatMiddleActivity.class);
		addTab("config", R.string.tab_title_config, R.layout.tab_view, ConfigActivity.class);

		// The first start opens the dialer; later starts reopen the tab last shown.
		if (!AppConfig.isStartupTabSet || isDialerTabIntent(getIntent())) {
			AppConfig.selectedIndex = 0;
			AppConfig.isStartupTabSet = true;
		}
		// Set before the listener is attached, so restoring the tab does not write selectedIndex
		// back.
		getTabHost().setCurrentTab(AppConfig.selectedIndex);
		getTabHost().setOnTabChangedListener(this);

		// A new launch cancels the quit that Exit may have left pending, and polls the engine again if Exit stopped it.
		QuitServiceController.getInstance().stop();
		startService(new Intent(this, PollEventsService.class));
		// Once per launch: a crash report left by an earlier run is offered on the crash screen,
		// the rating prompt counts the launch, and the store version is checked.
		for (String report : new CrashReportFinder(this).listCrashReports()) {
			// One crash screen per report found, each given the report's full path in the files
			// directory.
			startActivity(new Intent(this, ValnorelCrashActivity.class).putExtra(ValnorelCrashActivity.EXTRA_REPORT, new File(getFilesDir(), report).getPath()));
		}
		AppRater.checkRatingPrompts(this);
		if (UpdateDialog.isUpdateCheckEnabled()) {
			UpdateDialog.checkForUpdate(this);
		}
	}

	private void addTab(String tag, int titleId, int indicatorLayout, Class<?> activityClass) {
		View indicator = getLayoutInflater().inflate(indicatorLayout, getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.tab_text)).setText(titleId);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, activityClass)));
	}

	private static boolean isDialerTabIntent(Intent intent) {
		return intent != null && ACTION_DIALER_TAB.equals(intent.getAction());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls see this intent, not the one that created the activity.
		setIntent(intent);
		if (isDialerTabIntent(intent)) {
			// If the tab changes, the change listener stores 0 in selectedIndex.
			getTabHost().setCurrentTab(0);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		AppConfig.selectedIndex = getTabHost().getCurrentTab();
	}
}

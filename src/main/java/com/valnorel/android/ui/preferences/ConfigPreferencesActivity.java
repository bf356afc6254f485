package com.valnorel.android.ui.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * One settings screen of the settings tab: shows the preference XML named by the extra
 * EXTRA_XML (audio, connectivity, recording, advanced, number rewriting, video, diagnostic), its
 * values kept in the default shared preferences the app reads.
 */
public class ConfigPreferencesActivity extends PreferenceActivity {
	public static final String EXTRA_XML = "com.valnorel.android.noinapp.ui.preferences.extra.xml";
	public static final String EXTRA_TITLE = "com.valnorel.android.noinapp.ui.preferences.extra.title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		addPreferencesFromResource(getIntent().getIntExtra(EXTRA_XML, 0));
	}
}

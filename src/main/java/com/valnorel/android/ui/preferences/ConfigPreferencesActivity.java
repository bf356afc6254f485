package com.valnorel.android.ui.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import valnorel.NetworkConnection;
import valnorel.VoipContext;

/**
 * One settings screen of the settings tab: shows the preference XML named by the extra
 * EXTRA_XML (audio, connectivity, recording, advanced, number rewriting, video, diagnostic), its
 * values kept in the default shared preferences the app reads.
 */
public class ConfigPreferencesActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	public static final String EXTRA_XML = "com.valnorel.android.noinapp.ui.preferences.extra.xml";
	public static final String EXTRA_TITLE = "com.valnorel.android.noinapp.ui.preferences.extra.title";

	/** Settings that the call recorder and the network watcher read once, at the app's start. */
	private static final int[] APPLIED_KEYS = { R.string.pref_key_record_all_calls, R.string.pref_key_run_on_wifi,
			R.string.pref_key_run_on_two_g, R.string.pref_key_run_on_three_g, R.string.pref_key_run_on_four_g,
			R.string.pref_key_keep_alive_wifi };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		// Callers must pass EXTRA_XML; the default 0 is not a resource id.
		addPreferencesFromResource(getIntent().getIntExtra(EXTRA_XML, 0));
		// Keys that are absent from the shown screen are skipped.
		for (int key : APPLIED_KEYS) {
			Preference preference = findPreference(getString(key));
			if (preference != null) {
				preference.setOnPreferenceChangeListener(this);
			}
		}
	}

	/** Hands a change of those settings to their reader, so it applies without a new start. */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// All six listened keys are checkboxes, so newValue is a Boolean.
		boolean enabled = (Boolean) newValue;
		NetworkConnection notifier = ValnorelApp.getInstance().notifier;
		String key = preference.getKey();
		if (key.equals(getString(R.string.pref_key_record_all_calls))) {
			VoipContext.getInstance().setRecordingEnabled(enabled);
		} else if (key.equals(getString(R.string.pref_key_run_on_wifi))) {
			notifier.setRunOnWifi(enabled);
		} else if (key.equals(getString(R.string.pref_key_run_on_two_g))) {
			notifier.setRunOnTwoG(enabled);
		} else if (key.equals(getString(R.string.pref_key_run_on_three_g))) {
			notifier.setRunOnThreeG(enabled);
		} else if (key.equals(getString(R.string.pref_key_run_on_four_g))) {
			notifier.setRunOnFourG(enabled);
		} else {
			// Only pref_key_keep_alive_wifi reaches here, since only the six APPLIED_KEYS get this
			// listener.
			notifier.setKeepAliveWifi(enabled);
		}
		// Returning true also stores the value in the shared preferences, so the next start reads
		// the same setting.
		return true;
	}
}

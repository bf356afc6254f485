package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnorel.android.noinapp.app.R;

import valnorel.SplashDelayThread;

/**
 * The launcher screen: shows the splash for config_splash_screen_wait_time ms, then
 * SplashDelayThread opens the tab screen and finishes this one.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The resource must be a plain integer of milliseconds. Anything else throws here before
		// the splash is shown.
		int delay = Integer.parseInt(getString(R.string.config_splash_screen_wait_time));
		new SplashDelayThread(this, delay).start();
	}
}

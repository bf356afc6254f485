/*
 * Waits on a background thread for a splash screen's delay. It then starts the tab activity in a
 * new task and closes the splash screen.
 */
package valnorel;

import android.content.Intent;

import com.valnorel.android.ui.SplashScreen;

public class SplashDelayThread extends Thread {
	final SplashScreen splashScreen;
	final int delayMs;

	public SplashDelayThread(SplashScreen screen, int delay) {
		this.splashScreen = screen;
		this.delayMs = delay;
	}

	@Override
	public void run() {
		try {
			// Sleeps in 100 ms steps, so the delay rounds up. For example, 250 gives sleeps at 0,
			// 100 and 200, about 300 ms in all; a delay of zero or less skips sleeping.
			for (int elapsed = 0; elapsed < this.delayMs; elapsed += 100) {
				sleep(100L);
			}
		} catch (InterruptedException e) {
			// This return still runs the finally block, so an interrupt cuts the wait short but
			// still opens the next screen.
			return;
		} finally {
			Intent intent = new Intent(this.splashScreen.getApplicationContext(), AppConfig.tabActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.splashScreen.startActivity(intent);
			this.splashScreen.finish();
		}

	}
}

/*
 * Checks the app's launch path: the application object is ValnorelApp, the splash screen starts
 * the tab screen and finishes, and the tab screen opens on the dialer tab, showing the
 * not-registered status.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.SplashScreen;
import com.valnorel.android.ui.ValnorelTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void splashHandsOverToTheTabScreenWhichOpensOnTheDialer() throws Exception
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof ValnorelApp);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		// nextStartedActivity waits up to 6 s of real time, since the splash waits in real time.
		Intent next = AppDriver.nextStartedActivity();
		assertEquals(ValnorelTab.class.getName(), next.getComponent().getClassName());
		// The splash may finish a little after asking for the tab screen, so it gets up to 50 × 20
		// ms = 1 s more.
		for (int i = 0; i < 50 && !splash.isFinishing(); i++)
			Thread.sleep(20);
		assertTrue(splash.isFinishing());

		ValnorelTab tabs = AppDriver.start(next);
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals("dialer", tabs.getTabHost().getCurrentTabTag());
		Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");
		assertNotNull(dialer.findViewById(R.id.digits));
		// No account is stored, so the status bar shows the not-registered label.
		assertEquals(dialer.getString(R.string.dialer_label_not_registered),
				((TextView) dialer.findViewById(R.id.statusBar)).getText().toString());
	}
}

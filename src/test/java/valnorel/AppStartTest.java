package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.ui.SplashScreen;
import com.valnorel.android.ui.ValnorelTab;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	/** Waits for the next activity the app starts, as the launcher would see it. */
	static Intent nextStartedActivity() throws InterruptedException
	{
		Intent next = null;
		for (int i = 0; i < 60 && next == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void splashHandsOverToTheTabScreenWhichOpensOnTheDialer() throws Exception
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof ValnorelApp);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		Intent next = nextStartedActivity();
		assertEquals(ValnorelTab.class.getName(), next.getComponent().getClassName());
		for (int i = 0; i < 50 && !splash.isFinishing(); i++)
			Thread.sleep(20);
		assertTrue(splash.isFinishing());

		ValnorelTab tabs = Robolectric.buildActivity(ValnorelTab.class, next).setup().get();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals("dialer", tabs.getTabHost().getCurrentTabTag());
		Dialer dialer = (Dialer) tabs.getLocalActivityManager().getActivity("dialer");
		assertNotNull(dialer.findViewById(R.id.digits));
		assertEquals(dialer.getString(R.string.dialer_label_not_registered),
				((TextView) dialer.findViewById(R.id.statusBar)).getText().toString());
	}
}

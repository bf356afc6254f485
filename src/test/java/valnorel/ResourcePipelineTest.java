/*
 * Checks under Robolectric that the generated R class resolves layout and string resources: the
 * splash layout, inflated with no parent, shows the app name in its first child.
 */
package valnorel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest
{
	@Test
	public void splashLayoutInflatesThroughR()
	{
		Application app = RuntimeEnvironment.getApplication();
		ViewGroup root = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.splash, null);
		// The first child of the splash root must be a TextView, or the cast fails before the
		// assertion runs.
		assertEquals(app.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
	}
}

/*
 * The host's part of the README start command, not a test of the app: Robolectric plays the phone.
 * Like a launcher it starts the manifest's launcher activity, follows each activity the app starts
 * (and creates each service it starts) until the app settles, then prints the texts on the screen
 * that shows and saves it as target/start.png. Run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
package valnorel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		// At most five activity hops of about 50 polls each; a launcher on a phone has no such
		// limit.
		for (int hop = 0; intent != null && hop < 5; hop++)
		{
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, intent).setup().visible().get();
			System.out.println("started " + type.getName());
			intent = null;
			for (int wait = 0; wait < 50 && intent == null; wait++)
			{
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				startServices(app);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("screen " + shown.getClass().getName() + ":");
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture " + png.getAbsolutePath());
	}

	private static final Set<String> created = new HashSet<String>();

	/** Like the phone, creates each service the app starts, once (a start of a running service changes nothing here). */
	private static void startServices(Application app) throws ClassNotFoundException
	{
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
		{
			if (!created.add(service.getComponent().getClassName()))
				continue;
			Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
			// Flags are always 0 and the start id always 1, while Android gives each start of a
			// service a new, increasing start id.
			Robolectric.buildService(type, service).create().startCommand(0, 1);
			System.out.println("started service " + type.getName());
		}
	}

	private static void printTexts(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}

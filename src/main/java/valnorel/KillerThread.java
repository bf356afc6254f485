package valnorel;

import android.os.Looper;
import android.widget.Toast;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

/**
 * Tells the user that the native library could not be loaded while ValnorelApp waits to end the
 * process.
 */
public class KillerThread extends Thread {
	final ValnorelApp app;

	public KillerThread(ValnorelApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		// A Toast needs a Looper on this thread; loop() does not return here, which keeps the
		// toast shown.
		Looper.prepare();
		Toast.makeText(app, R.string.native_library_load_failed, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}

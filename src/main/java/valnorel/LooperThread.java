/*
 * Its constructor starts a dedicated thread that owns a Looper, creates a PollingHandler on it and
 * sends code 1001 to begin the polling chain.
 */
package valnorel;

import android.os.Looper;

/**
 * Creates new handler and starts infinite loop for it
 */
public class LooperThread implements Runnable {
	private PollingHandler looperHandler;
	private VoipContext owner;

	public LooperThread(VoipContext ser) {
		this.owner = ser;
		new Thread(this).start();
	}

	@Override
	public void run() {
		Looper.prepare();
		looperHandler = new PollingHandler(Looper.myLooper(), owner);
		looperHandler.sendEmptyMessage(1001);
		Looper.loop();
	}

	public final void stop() {
		looperHandler.stop();
	}
}

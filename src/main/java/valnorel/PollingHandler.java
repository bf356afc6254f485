/*
 * Each handled message posts one poll task and schedules the next message intervalMs later, which
 * forms a self-renewing chain on the handler's looper. stop ends the chain at the next message,
 * though a poll that is already posted still runs.
 */
package valnorel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Polls the service every 200ms after initial interval.
 */
public class PollingHandler extends Handler {
	private Runnable task;
	private long intervalMs = 200;
	private boolean running = true;

	public PollingHandler(Looper looper, VoipContext voipContext) {
		super(looper);
		task = new PollEventsRunnable(voipContext);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (running) {
			postDelayed(task, intervalMs);
			sendEmptyMessageDelayed(1001, intervalMs);
		}
	}

	public final void stop() {
		running = false;
	}
}

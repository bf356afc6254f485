package valnorel;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks one after another, in the order given, on a background thread of its own.
 */
public class TaskQueue {
	private final Handler handler;

	public TaskQueue() {
		// Each queue has its own thread, so tasks from different queues can run at the same time.
		HandlerThread thread = new HandlerThread("TaskQueue");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public final void enqueue(Runnable task) {
		handler.post(task);
	}
}

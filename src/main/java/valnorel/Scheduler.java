/*
 * Runs tasks after a delay on the main looper and keeps one pending post per task in a map.
 * Scheduling a task again replaces its earlier post, and cancel uses the map to find the wrapper
 * to remove. Each run calls the listener's start before the task and its finish afterwards, even
 * if the task throws.
 */
package valnorel;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs engine tasks after a delay on the main looper, each between the listener's start and
 * finish calls.
 */
public class Scheduler {
    private final Handler handler;
    private final ScheduledTaskListener listener;
    private final Map<Runnable, Runnable> pending = new HashMap<Runnable, Runnable>();

    public Scheduler(Context context, ScheduledTaskListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    public final synchronized void scheduleDelayed(long delayMs, final Runnable task) {
        // Rescheduling replaces the earlier post: scheduling at 30 s and then at 10 s runs the
        // task once, 10 s after the second call.
        cancel(task);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (Scheduler.this) {
                    pending.remove(task);
                }
                listener.onTaskStarted();
                try {
                    task.run();
                } finally {
                    listener.onTaskFinished();
                }
            }
        };
        pending.put(task, wrapper);
        handler.postDelayed(wrapper, delayMs);
    }

    public final synchronized void cancel(Runnable task) {
        Runnable wrapper = pending.remove(task);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }
}

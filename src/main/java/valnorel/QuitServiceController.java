package valnorel;

import android.content.Context;

/*
 * This class is conforming the singleton design pattern:
 * 1. The sole instance of the class is a private static  property referencing itself.
 * 2. getinstance is a static method returning the single instance; this shall be used by the master class
 *  that wants to use this singleton.
 */
public class QuitServiceController {
	/**
	 * {@code INSTANCE} refers to the singleton.
	 */
	private static final QuitServiceController INSTANCE = new QuitServiceController();
	/*
	 * Shall contain the reference to the task that stops the service.
	 */
	private QuitServiceTask quitTask;
	/*
	 * Flag indicating whether the stopping task has been started.
	 */
	private volatile boolean started = false;

	/**
	 * Define a method to provide access to the single and unique instance of this classe
	 * @return - returns {@code INSTANCE} of singleton, always same reference
	 */
	public static QuitServiceController getInstance() {
		// The lock adds nothing, since INSTANCE is final and already set when the class loads.
		synchronized (INSTANCE) {
			return INSTANCE;
		}
	}

	/**
	 * Starts the task calling the quit service
	 * @param context - context from where the service has been called.
	 */
	public final void start(final Context context){
		// A task already running is cancelled, so only the new one can stop the service.
		if (quitTask != null) {
			quitTask.cancel();
		}
		quitTask = new QuitServiceTask(this, context);
		quitTask.start();
		// Set after start, so isStarted can briefly read false while the task is already running.
		started = true;
	}

	/**
	 * Stopping controller - stops the internal quit task if any
	 */
	public final void stop() {
		// With no task stored, stop leaves the started flag unchanged.
		if (quitTask != null) {
			quitTask.cancel();
			quitTask = null;
			started = false;
		}
	}

	/**
	 * Tells whether the stopping task has been started.
	 * @return <code>true</code> if service is performing stop
	 * 		   <code>false</code> otherwise.
	 */
	public final boolean isStarted() {
		return started;
	}

	/**
	 * Clears the started flag without touching the quit task.
	 * @see #stop()
	 */
	public final void markStopped() {
		started = false;
	}
}

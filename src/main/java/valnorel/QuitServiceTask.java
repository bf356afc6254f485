package valnorel;

import android.content.Context;
import android.content.Intent;

import com.valnorel.android.phone.PollEventsService;

/**
 * Waits a while and then stops PollEventsService unless cancelled in the meantime.
 */
class QuitServiceTask extends Thread {
	final QuitServiceController controller;
	// context for calling stopService(context)
	private Context mContext;
	// set by cancel() to keep the service running
	private volatile boolean cancelled = false;

	public QuitServiceTask(QuitServiceController controller, Context mContext) {
		super();
		this.controller = controller;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		// Ten rounds of 500 ms give about five seconds in which cancel can prevent the stop.
		int sleepRounds = 10;
		int sleeptime = 500;
		for (int i = 0; i < sleepRounds; i++) {
			// Cancel is checked once per round, so it can take up to 500 ms to take effect.
			if (cancelled) {
				break;
			}
			try {
				sleep(sleeptime);
			} catch (InterruptedException e) {
				PhoneUtils.logException("QuitValnorelStopService", e);
			}
		}
		// Interrupts only cut a sleep short; the task then goes on counting rounds.
		if (!cancelled) {
			Intent mIntent = new Intent(mContext, PollEventsService.class);
			// The service is stopped only if it is still running.
			if (PollEventsService.isRunning())
				mContext.stopService(mIntent);
		}
	}

	/**
	 * Lifts the cancelled locker by external initiator
	 */
	public final void cancel() {
		cancelled = true;
	}
}

package valnorel;

/**
 * Runs one poll of the engine's events, ignoring CertServerException.
 */
public class PollEventsRunnable implements Runnable {
	private final VoipContext voipContext;

	public PollEventsRunnable(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	@Override
	public void run() {
		try {
			// A failed poll leaves no trace, and run() returns normally.
			voipContext.pollEvents();
		} catch (CertServerException e) {
		}
	}
}

package valnorel;

/**
 * Runs one poll of the service, ignoring CertServerException.
 */
public class PollEventsRunnable implements Runnable {
	private final VoipContext service;

	public PollEventsRunnable(VoipContext service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.pollEvents();
		} catch (CertServerException e) {
		}
	}
}

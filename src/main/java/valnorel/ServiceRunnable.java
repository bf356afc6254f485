package valnorel;

/**
 * Runs one poll of the service, ignoring CertServerException.
 */
public class ServiceRunnable implements Runnable {
	private final VoipContext service;

	public ServiceRunnable(VoipContext service) {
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

package valnorel;

import java.security.SecureRandom;

/**
 * Makes a random, non-negative id for this installation's sessions.
 */
public class IdGenerator {
	private long id = -1;

	public final void generate() {
		id = new SecureRandom().nextLong() & Long.MAX_VALUE;
	}

	public final long getId() {
		return id;
	}
}

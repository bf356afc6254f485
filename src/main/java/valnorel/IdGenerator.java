package valnorel;

import java.security.SecureRandom;

/**
 * Random numbers for ids: an instance makes a non-negative session id once generate() runs;
 * randomPort() gives a random local port number (10000 to 59999) for the engine's transports.
 */
public class IdGenerator {
	private static final SecureRandom RANDOM = new SecureRandom();
	private long id = -1;

	public final void generate() {
		// Clearing the sign bit keeps ids non-negative; -1 means none has been generated yet.
		id = RANDOM.nextLong() & Long.MAX_VALUE;
	}

	public final long getId() {
		return id;
	}

	public static Integer randomPort() {
		// nextInt(50000) gives 0 to 49999, so ports run from 10000 to 59999.
		return 10000 + RANDOM.nextInt(50000);
	}
}

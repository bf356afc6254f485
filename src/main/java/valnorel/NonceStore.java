package valnorel;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * Nonces sent with purchase-server requests. A reply is accepted only when it echoes a nonce
 * issued here that has not been used yet.
 */
public final class NonceStore {

	private static final SecureRandom random = new SecureRandom();
	private static final Set<Long> issued = new HashSet<Long>();

	private NonceStore() {}

	/** Creates a new positive nonce and remembers it. */
	public static synchronized long generate() {
		long nonce;
		do {
			// Masking clears the sign bit, so a nonce is never negative; for example -1 becomes
			// Long.MAX_VALUE.
			nonce = random.nextLong() & Long.MAX_VALUE;
		} while (!issued.add(nonce));
		return nonce;
	}

	public static synchronized boolean contains(long nonce) {
		return issued.contains(nonce);
	}

	/**
	 * After removal, contains() is false for that nonce, and a later generate may issue it again.
	 */
	public static synchronized void remove(long nonce) {
		issued.remove(nonce);
	}
}

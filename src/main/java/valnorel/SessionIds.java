/*
 * Creates a session id lazily from IdGenerator and caches it in a static field for all later
 * calls.
 */
package valnorel;

public final class SessionIds {

    private static long cachedValue = -1;

    private SessionIds() {
        // Private constructor, to prevent instantiation of this class
    }

    public static long getSessionId() {
        // -1 means not generated yet. Any negative id causes generation again on the next call.
        if (cachedValue < 0) {
            IdGenerator generator = new IdGenerator();
            generator.generate();
            cachedValue = generator.getId();
        }

        return cachedValue;
    }
}

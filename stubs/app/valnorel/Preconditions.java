package valnorel;

/**
 * Stands in for the flattened libraries' argument checks (Play services' Preconditions, which the
 * analytics builders and CompositeApiClient also call): each throws when its condition fails.
 */
final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}

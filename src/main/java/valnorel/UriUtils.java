package valnorel;

import android.net.Uri;

public class UriUtils {

    // private contructor, will never be called
    private UriUtils() {
    }

    /**
     * Compares two Uris for equality with handling the nulls.
     */
    public static boolean areUrisEqual(Uri u1, Uri u2) {
        // True when both are null; one null and one non-null Uri are never equal.
        return u1 == null && u2 == null || u1 != null && u2 != null && u1.equals(u2);
    }
}

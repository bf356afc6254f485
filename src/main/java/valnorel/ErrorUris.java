/*
 * Holds the content URI of the provider's errors path, made by appending "errors" to the
 * provider's base URI.
 */
package valnorel;

import android.net.Uri;

import com.valnorel.android.common.ValnorelContentProvider;

/** ValnorelContentProvider's errors (im_error). */
public final class ErrorUris {
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ValnorelContentProvider.CONTENT_URI, "errors");

	private ErrorUris() {
	}
}

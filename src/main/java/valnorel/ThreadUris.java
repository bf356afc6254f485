/*
 * Holds the threads content URI: the provider's base URI with the path segment threads appended.
 */
package valnorel;

import android.net.Uri;

import com.valnorel.android.common.ValnorelContentProvider;

/** ValnorelContentProvider's threads (im_thread). */
public final class ThreadUris {
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ValnorelContentProvider.CONTENT_URI, "threads");

	private ThreadUris() {
	}
}

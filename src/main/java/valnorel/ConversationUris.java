/*
 * Holds the content URI of the provider's conversations path, made by appending "conversations" to
 * the provider's base URI.
 */
package valnorel;

import android.net.Uri;

import com.valnorel.android.common.ValnorelContentProvider;

/** ValnorelContentProvider's conversations (im_conversation). */
public final class ConversationUris {
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ValnorelContentProvider.CONTENT_URI, "conversations");

	private ConversationUris() {
	}
}

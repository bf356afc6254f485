/*
 * Marker interface that adds nothing to Android's Spanned.
 */
package valnorel;

import android.text.Spanned;

public interface SpannableText extends Spanned {

}

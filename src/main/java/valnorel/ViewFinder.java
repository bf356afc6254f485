/*
 * Declares a single lookup of a View by integer id.
 */
package valnorel;

import android.view.View;

public interface ViewFinder {
	View findViewById(int id);
}

/*
 * Attach and detach hooks that ComponentRegistry calls with a Context.
 */
package valnorel;

import android.content.Context;

public interface ContextLifecycle {

    void onAttach(Context context);

    void onDetach(Context context);

}

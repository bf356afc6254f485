package valnorel;

import android.os.Handler;
import android.view.View;

/**
 * Stands in for the support library's fragment host (in package valnorel): the handler that the
 * fragment manager's runnables run on and the view lookup ViewFinderWrapper forwards to.
 */
abstract class FragmentHost {
    final Handler mHandler;

    FragmentHost(Handler handler) {
        this.mHandler = handler;
    }

    abstract View findViewById(int id);
}

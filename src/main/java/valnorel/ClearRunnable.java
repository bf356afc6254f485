package valnorel;

import android.os.Handler;

/**
 * owner is not final and must be set before run, or run throws NullPointerException.
 */
class ClearRunnable implements Runnable {
	
    FragmentManagerImpl owner;

    @Override
    public void run() {
        // The host's handler is looked up but not passed on.
        Handler handler = ((FragmentHost) this.owner.host).mHandler;
        this.owner.popBackStackState(null, -1, 0);
    }
}

package valnorel;

import android.os.Handler;

/**
 * flags is always 1. The id is passed on with a null name.
 */
class IndexRunnable implements Runnable {
	
    final FragmentManagerImpl owner;
    final int flags;
    final int id;

    IndexRunnable(FragmentManagerImpl manager, int id) {
        this.owner = manager;
        this.id = id;
        this.flags = 1;
    }

    @Override
    public void run() {
        // The host's handler is looked up but not passed on.
        Handler handler = ((FragmentHost) this.owner.host).mHandler;
        this.owner.popBackStackState(null, this.id, this.flags);
    }
}

package valnorel;

import android.os.Handler;

/**
 * transitionFlag is always 1. The constructor id becomes position and is passed on with a null
 * tag.
 */
class IndexRunnable implements Runnable {
	
    final FragmentManagerImpl owner;
    final int transitionFlag;
    final int position;

    IndexRunnable(FragmentManagerImpl manager, int id) {
        this.owner = manager;
        this.position = id;
        this.transitionFlag = 1;
    }

    @Override
    public void run() {
        // The host's handler is looked up but not passed on.
        Handler handler = ((FragmentHost) this.owner.eQ).mHandler;
        this.owner.a((String) null, this.position, this.transitionFlag);
    }
}

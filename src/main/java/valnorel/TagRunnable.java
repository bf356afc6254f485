package valnorel;

import android.os.Handler;

/**
 * name and flags are read when run executes, not when the runnable is posted.
 */
class TagRunnable implements Runnable {
	
    FragmentManagerImpl owner;
    
    String name;
    int flags;

    
    @Override
    public void run() {
        // The host's handler is looked up but not passed on.
        Handler handler = ((FragmentHost) this.owner.host).mHandler;
        this.owner.popBackStackState(this.name, -1, this.flags);
    }
}

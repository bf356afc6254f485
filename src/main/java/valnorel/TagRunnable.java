package valnorel;

import android.os.Handler;

/**
 * tag and transitionFlag are read when run executes, not when the runnable is posted.
 */
class TagRunnable implements Runnable {
	
    FragmentManagerImpl owner;
    
    String tag;
    int transitionFlag;

    
    @Override
    public void run() {
        // The host's handler is looked up but not passed on.
        Handler handler = ((FragmentHost) this.owner.eQ).mHandler;
        this.owner.a(this.tag, -1, this.transitionFlag);
    }
}

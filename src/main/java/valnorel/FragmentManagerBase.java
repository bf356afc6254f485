package valnorel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * The minimal manager contract that FragmentPagerAdapter relies on: begin, execute, find, pop.
 */
public abstract class FragmentManagerBase {
    public abstract FragmentTransaction beginTransaction();
    
    public abstract boolean executePendingTransactions();
    public abstract Fragment findFragmentByTag(String tag);
    public abstract void popBackStack(int BackStackId);
}

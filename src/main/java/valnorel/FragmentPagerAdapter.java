/*
 * Supplies ViewPager pages as Fragments, each tagged by container id and position. instantiateItem
 * reattaches a fragment found by that tag or adds a new one from getItem. destroyItem only
 * detaches, so the fragment stays in the manager for reuse. All changes go into one transaction
 * that finishUpdate commits and runs at once. setPrimaryItem moves menu visibility and the
 * user-visible hint to the current page.
 */
package valnorel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;
    private final FragmentManager fragmentManager;

    public abstract Fragment getItem(int i);

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // One transaction is shared by every add, attach and detach until finishUpdate commits it.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // The tag depends only on container id and position. For example, container 7 and position
        // 2 give "android:switcher:7:2", so getItem must keep returning the same page for a given
        // position.
        long itemId = position;
        Fragment fragment = this.fragmentManager.findFragmentByTag(makeTag(container.getId(), itemId));
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeTag(container.getId(), itemId));
        }
        // Pages other than the primary one are hidden from the menu and the user until
        // setPrimaryItem promotes them.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // A detach rather than a remove keeps the tagged fragment in the manager, so a later
        // instantiateItem for that position attaches it again.
        this.currentTransaction.detach((Fragment) object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Commits even after state has been saved, at the risk of losing it.
            // executePendingTransactions then applies the changes immediately instead of waiting
            // for the handler.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches by identity with the fragment's root view, which is null until the fragment's
        // view exists.
        return ((Fragment) object).getView() == view;
    }

    private static String makeTag(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}

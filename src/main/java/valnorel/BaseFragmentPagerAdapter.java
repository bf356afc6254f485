/*
 * Declares an abstract PagerAdapter subclass that adds no members of its own.
 */
package valnorel;

import android.support.v4.view.PagerAdapter;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
}

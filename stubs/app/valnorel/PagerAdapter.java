package valnorel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's PagerAdapter in the renamed form its subclasses override:
 * a destroys an item, e makes an item the primary one, ct finishes an update.
 */
public abstract class PagerAdapter {
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void a(Object object);

    public abstract void e(Object object);

    public abstract void ct();

    public abstract boolean isViewFromObject(View view, Object object);
}

package valnorel;

/**
 * Declares no members of its own; everything comes from PagerAdapter.
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
}

/*
 * Holds a tab's argument Bundle, fragment class, tag and current Fragment. They are read through
 * static accessors that take the instance, and only the fragment can be changed.
 */
package valnorel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabInfo {
    private Bundle args;
    private Class<?> clazz;
    private Fragment fragment;
    private String tag;

    public static Bundle getArgs(TabInfo info) {
        return info.args;
    }

    public static Class getClazz(TabInfo info) {
        return info.clazz;
    }

    public static String getTag(TabInfo info) {
        return info.tag;
    }

    public static Fragment getFragment(TabInfo info) {
        return info.fragment;
    }

    /**
     * Returns the fragment it stores, so a call can be used inline.
     */
    public static Fragment setFragment(TabInfo info, Fragment fragment) {
        info.fragment = fragment;

        return fragment;
    }
}

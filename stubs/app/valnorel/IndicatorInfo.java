package valnorel;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

/**
 * Stands in for the drawer-toggle library's reflection holder that ActionBarHelper reads: the
 * JB-MR2 ActionBar methods, looked up by reflection (null where the platform lacks them).
 */
class IndicatorInfo {
    Method setHomeAsUpIndicator;
    Method setHomeActionContentDescription;

    IndicatorInfo(Activity activity) {
        try {
            this.setHomeAsUpIndicator = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
            this.setHomeActionContentDescription =
                    ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", Integer.TYPE);
        } catch (NoSuchMethodException e) {
            this.setHomeAsUpIndicator = null;
            this.setHomeActionContentDescription = null;
        }
    }
}

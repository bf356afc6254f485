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
    Method setDescriptionMethod;
    Method descriptionSetter;

    IndicatorInfo(Activity activity) {
        try {
            this.setDescriptionMethod = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
            this.descriptionSetter = ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", Integer.TYPE);
        } catch (NoSuchMethodException e) {
            this.setDescriptionMethod = null;
            this.descriptionSetter = null;
        }
    }
}

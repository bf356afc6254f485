/*
 * Sets the action bar's content description by a reflected method held in an IndicatorInfo. When
 * no holder is passed, it builds one from the activity, and it returns the holder so callers can
 * pass it back next time.
 */
package valnorel;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;

class ActionBarHelper {

  private static final int[] homeAsUpIndicatorAttrs = {android.R.attr.homeAsUpIndicator};

  public static Object setActionBarDescription(Object drawerToggle, Activity activity, int contentDescRes) {
    IndicatorInfo toggleObject = (IndicatorInfo)drawerToggle;
    if (drawerToggle == null) {
      toggleObject = new IndicatorInfo(activity);
    }
    
    if (toggleObject.setHomeAsUpIndicator != null) {
      try {
        ActionBar actionBar = activity.getActionBar();
        toggleObject.setHomeActionContentDescription.invoke(actionBar, contentDescRes);
      } catch (Exception e) {
        Log.w("ActionBarDrawerToggleHoneycomb", "Couldn't set content description via JB-MR2 API", e);
      }
    }

    return toggleObject;
  }
}

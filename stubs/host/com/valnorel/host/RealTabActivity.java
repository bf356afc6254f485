// Host side (Robolectric) only. Stands in for Robolectric's own TabActivity shadow, which hands
// out a TabHost of its own that is not in the layout: with this one TabActivity's real code runs
// and finds the TabHost of the activity's layout (ValnorelTab).
package com.valnorel.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}

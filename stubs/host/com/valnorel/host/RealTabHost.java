// Host side (Robolectric) only. Stands in for Robolectric's own TabHost shadow, which only records
// the tab specs: with this one TabHost's real code runs (indicators in the TabWidget, the current
// tab's content in the tab content frame).
package com.valnorel.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

// Host side (Robolectric) only. Stands in for Robolectric's own TabHost.TabSpec shadow, which keeps
// the indicator and content to itself: with this one the real TabSpec hands them to TabHost.
package com.valnorel.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

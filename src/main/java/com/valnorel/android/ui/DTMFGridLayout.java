package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The twelve DTMF keys in a grid (three columns, set in the layout).
 */
public class DTMFGridLayout extends GridLayout
{
  public DTMFGridLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /** Gives every key the same background. */
  public final void setChildrenBackgroundResource(int resId)
  {
    // Reaches only the keys present now. Keys added later keep their own background.
    for (int i = 0; i < getChildCount(); i++)
      getChildAt(i).setBackgroundResource(resId);
  }
}

package valnorel;

import android.view.View;

/**
 * Small view helpers for the in-call screen.
 */
public final class ViewUtils
{
  private ViewUtils()
  {
  }

  public static void hide(View view)
  {
    // Null is ignored; GONE also frees the view's layout space.
    if (view != null)
      view.setVisibility(View.GONE);
  }
}

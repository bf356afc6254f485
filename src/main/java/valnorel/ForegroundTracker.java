package valnorel;

/**
 * Counts the in-call screens that are resumed, so the app can tell whether the call UI is in front.
 */
public final class ForegroundTracker
{
  private static int resumedCount = 0;

  private ForegroundTracker()
  {
  }

  public static synchronized void onActivityResumed()
  {
    resumedCount++;
  }

  public static synchronized void onActivityPaused()
  {
    // Never drops below zero, so an extra pause cannot hide a later resume.
    if (resumedCount > 0)
      resumedCount--;
  }

  public static synchronized boolean isInForeground()
  {
    return resumedCount > 0;
  }
}

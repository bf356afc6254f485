package valnorel;

import android.support.v4.app.FragmentActivity;

/**
 * Stands in for the appcompat library's activity base (AppCompatActivity), which isn't on the
 * classpath; support-v4's FragmentActivity gives the lifecycle AnalyticsAppCompatActivity uses.
 */
public class BaseAppCompatActivity extends FragmentActivity {
}

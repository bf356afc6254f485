package valnorel;

import android.support.v4.app.Fragment;

/**
 * Stands in for the library fragment base that AnalyticsFragment extends: the support-v4
 * Fragment and its lifecycle.
 */
public class BaseFragment extends Fragment {
}

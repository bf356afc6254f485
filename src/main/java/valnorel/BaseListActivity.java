package valnorel;

import android.app.ListActivity;
import android.os.Bundle;

import com.valnorel.android.phone.ValnorelApp;

/**
 * List screens' base: like BaseActivity, it obtains the app's tracker when created.
 */
public class BaseListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned tracker is not kept; the call is made only for its effect on the app.
		ValnorelApp.getInstance().getTracker(TrackerKey.APP_TRACKER);
	}
}

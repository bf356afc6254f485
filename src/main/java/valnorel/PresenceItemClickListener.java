/*
 * Applies the presence chosen in the list. The tapped position indexes the activity's
 * presenceList, and that value replaces the status on the presence object from LineManager. The
 * object is then passed back through setPresenceStatus, and the activity closes.
 */
package valnorel;

import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.SetUserPresenceActivity;

public class PresenceItemClickListener implements
		AdapterView.OnItemClickListener {

	final SetUserPresenceActivity activity;

	public PresenceItemClickListener(SetUserPresenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PresenceStatus status = LineManager.getInstance().getPresenceStatus();
		status.status = activity.presenceList.get(position);
		LineManager.getInstance().setPresenceStatus(status);
		activity.finish();
	}

}

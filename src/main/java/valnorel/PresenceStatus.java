/*
 * Holds one presence snapshot in public fields and turns its status code into localized text. copy
 * and copyFrom move the seven presence fields between instances. reset returns only revision,
 * timestamp and priority to their initial markers, and clone delegates to copy.
 */
package valnorel;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class PresenceStatus {
	public Integer timestamp;
	public int priority;
	public int status;
	public int flags;
	public String statusMessage;
	public boolean hidden;
	public boolean mobile;

	public int revision;

	@Override
	public Object clone() {
		// Returns a new instance built by copy, so revision is not carried over and starts at
		// zero.
		return copy();
	}

	public final String getStatusText() {
		String status_str;

		ValnorelApp app = ValnorelApp.getInstance();

		switch (status) {
		case 1:
			status_str = app.getString(R.string.presence_status_online);
			break;
		case 2:
			status_str = app.getString(R.string.presence_status_offline);
			break;
		case 3:
			status_str = app.getString(R.string.presence_status_away);
			break;
		case 4:
			status_str = app.getString(R.string.presence_status_brb);
			break;
		case 5:
			status_str = app.getString(R.string.presence_status_otl);
			break;
		case 6:
			status_str = app.getString(R.string.presence_status_otp);
			break;
		case 7:
			status_str = app.getString(R.string.presence_status_dnd);
			break;
		case 8:
			status_str = app.getString(R.string.presence_status_invisible);
			break;
		default:
			// Any code outside 1 to 8, including 0 for a status that was never set, gets the
			// unavailable text.
			status_str = app.getString(R.string.presence_status_unavailbe);
			break;
		}

		return status_str;
	}

	public final void reset() {
		revision = 0;
		// -1 marks timestamp and priority as unset, while status, flags, message and both booleans
		// keep their values.
		timestamp = -1;
		priority = -1;
	}

	public final void copyFrom(PresenceStatus other) {
		timestamp = other.timestamp;
		priority = other.priority;
		status = other.status;
		flags = other.flags;
		statusMessage = other.statusMessage;
		hidden = other.hidden;
		mobile = other.mobile;
	}

	public final PresenceStatus copy() {
		PresenceStatus cp = new PresenceStatus();

		cp.timestamp = timestamp;
		cp.priority = priority;
		cp.status = status;
		cp.flags = flags;
		cp.statusMessage = statusMessage;
		cp.hidden = hidden;
		cp.mobile = mobile;

		return cp;
	}
}

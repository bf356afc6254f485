package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.ui.AccountSelectionActivity;

import java.lang.ref.WeakReference;

/**
 * Receives event 101 (an account's registration state changed) for AccountSelectionActivity and
 * reloads its list, so the status icons follow the registrations.
 */
public final class SelectionHandler extends Handler
{
	/**
	 * Weak, so a queued message does not keep a finished activity alive.
	 */
	private final WeakReference<AccountSelectionActivity> activityRef;

	public SelectionHandler(AccountSelectionActivity activity)
	{
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public final void handleMessage(Message message)
	{
		AccountSelectionActivity activity = this.activityRef.get();
		// Other message codes are dropped, as are messages arriving after the activity was
		// collected.
		if (message.what == 101 && activity != null)
		{
			activity.reloadAccountList();
		}
	}
}

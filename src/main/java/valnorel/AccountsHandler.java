package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.ui.AccountsActivity;

import java.lang.ref.WeakReference;

/**
 * Receives event 101 (an account's registration state changed) for AccountsActivity and refills
 * its lists, whose rows read each account's state when they are drawn. So an account that a QR
 * scan adds after the scanner has closed shows once it registers.
 */
public final class AccountsHandler extends Handler
{
	/**
	 * Weak, so a queued message does not keep a closed activity in memory.
	 */
	private final WeakReference<AccountsActivity> activityRef;

	public AccountsHandler(AccountsActivity activity)
	{
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public final void handleMessage(Message message)
	{
		AccountsActivity activity = this.activityRef.get();
		// Once the activity is gone the message is dropped, and codes other than 101 are ignored.
		if (message.what == 101 && activity != null)
		{
			activity.refreshAccountLists();
		}
	}
}

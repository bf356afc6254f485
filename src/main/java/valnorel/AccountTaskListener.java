package valnorel;

import com.valnorel.android.ui.Dialer;

/**
 * Told by AccountTask when the accounts have been registered; asks the dialer (on its handler's
 * thread) to refresh the status line.
 */
public class AccountTaskListener {
	final Dialer dialer;

	public AccountTaskListener(Dialer dialer) {
		this.dialer = dialer;
	}

	public final void onAccountsRegistered() {
		// Posts code 101 and does no work here, so the refresh runs on the dialer handler's
		// thread.
		Dialer.getDialerHandler().sendEmptyMessage(101);
	}
}

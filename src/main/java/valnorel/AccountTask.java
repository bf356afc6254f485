package valnorel;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.Dialer;

import java.util.List;

/**
 * Registers every active account that has no line yet, on a network the connectivity settings
 * allow, then tells the listener.
 */
public class AccountTask implements Runnable {
	final Dialer dialer;
	final AccountTaskListener listener;

	public AccountTask(Dialer dialer, AccountTaskListener listener) {
		this.dialer = dialer;
		this.listener = listener;
	}

	@Override
	public void run() {
		ValnorelApp app = Dialer.getApp(dialer);
		List<Account> accounts = dialer.accountManager.getAllAccounts();
		for (Account account : accounts) {
			// The network check runs again for each account. A non-null config means the account
			// already has a line, so it is never registered twice.
			if (account.isActive() && app.notifier.shouldRunOnCurrentNetwork() && app.telephony.getAccountConfig(account.getAccountId()) == null) {
				app.nativeLib.registerAccount(account);
			}
		}
		// The listener is called even when nothing was registered or the list is empty.
		listener.onAccountsRegistered();
	}
}

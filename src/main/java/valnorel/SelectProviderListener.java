package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.AccountsActivity;

/**
 * Sets up an account from a provider. The provider's settings reach the app as a provisioning QR
 * code, so this starts the QR scan (QrLauncher), whose result adds the account.
 */
public class SelectProviderListener implements DialogInterface.OnClickListener
{
	final AccountsActivity activity;

	public SelectProviderListener(AccountsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Which button was pressed is ignored. Every choice dismisses the dialog and starts the
		// same scan.
		dialog.dismiss();
		QrLauncher.startScan(activity);
	}
}

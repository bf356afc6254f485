package valnorel;

import android.content.DialogInterface;
import android.content.Intent;

import com.valnorel.android.ui.AccountsActivity;

/**
 * Manual configuration: opens the account type chooser, whose answer AccountsActivity takes as
 * request 3.
 */
public class ManualConfigListener implements DialogInterface.OnClickListener
{
	final AccountsActivity activity;

	public ManualConfigListener(AccountsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Request code 3 is how AccountsActivity tells this result from others; change both
		// together.
		activity.startActivityForResult(new Intent(activity, AppConfig.accountTypeChooserClass), 3);
	}
}

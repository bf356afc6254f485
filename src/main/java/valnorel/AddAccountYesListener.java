package valnorel;

import android.content.DialogInterface;

import com.valnorel.android.ui.AccountsActivity;

/**
 * "Yes, I have an account": asks next whether to pick the provider or configure it by hand.
 */
public class AddAccountYesListener implements DialogInterface.OnClickListener
{
	final AccountsActivity activity;

	public AddAccountYesListener(AccountsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// This dialog closes before the next one opens, so the two never stack.
		dialog.dismiss();
		activity.showAddAccountDialog();
	}
}

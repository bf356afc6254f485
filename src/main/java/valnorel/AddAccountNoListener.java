package valnorel;

import com.valnorel.android.ui.AccountsActivity;

/**
 * "No account yet": the account comes from a provider, so the provider setup opens, as with
 * "select provider".
 */
public class AddAccountNoListener extends SelectProviderListener
{
	public AddAccountNoListener(AccountsActivity activity)
	{
		super(activity);
	}
}

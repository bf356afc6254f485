/*
 * Handles a tap in the account selection list. It sets RESULT_OK with the tapped account's id and
 * finishes the activity.
 */
package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorel.android.ui.AccountSelectionActivity;

import java.util.List;

/**
 * Returns the tapped account's id as the int extra "selected_account" and closes the selection.
 */
public class AccountSelectionClickListener implements AdapterView.OnItemClickListener
{
	final AccountSelectionActivity activity;
	private final List<Account> accounts;

	public AccountSelectionClickListener(AccountSelectionActivity activity, List<Account> accounts)
	{
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent result = new Intent();
		// The position indexes this listener's own list, so that list must hold the same accounts,
		// in the same order, as the adapter that drew the rows.
		result.putExtra("selected_account", accounts.get(position).getAccountId());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}

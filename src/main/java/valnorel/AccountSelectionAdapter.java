/*
 * Builds one row per account for AccountSelectionActivity. Two switches on that activity decide
 * whether the default mark and the registration icon are shown; when a switch is off, its view is
 * hidden. The registration state is looked up in the app's telephony each time a row is drawn, so
 * a redraw picks up the current state.
 */
package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.AccountSelectionActivity;

import java.util.List;

/**
 * Lists accounts to pick from: the name, the registration-state icon when the activity shows
 * account status, and a mark on the default account when it shows the default.
 */
public class AccountSelectionAdapter extends ArrayAdapter<Account>
{
	/**
	 * Package-private, like the activity field in AccountSelectionClickListener.
	 */
	final AccountSelectionActivity activity;
	private final Context context;
	/**
	 * An account is marked default when its id equals this value.
	 */
	private final int defaultAccountId;

	public AccountSelectionAdapter(AccountSelectionActivity activity, Context context, List<Account> accounts, int defaultAccountId)
	{
		super(context, R.layout.account_selection_dialog_item, accounts);
		this.activity = activity;
		this.context = context;
		this.defaultAccountId = defaultAccountId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Account account = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, and convertView is not used.
		View rowView = inflater.inflate(R.layout.account_selection_dialog_item, parent, false);

		TextView nameView = (TextView) rowView.findViewById(R.id.account_selection_name);
		ImageView statusIcon = (ImageView) rowView.findViewById(R.id.default_account_selection_statusIcon);
		RadioButton defaultMark = (RadioButton) rowView.findViewById(R.id.default_account_selection_isDefaultAccount);

		nameView.setText(account.getName());

		if (AccountSelectionActivity.showsDefaultAccount(activity))
		{
			defaultMark.setChecked(account.getAccountId() == defaultAccountId);
		}
		else
		{
			defaultMark.setVisibility(View.GONE);
		}

		if (AccountSelectionActivity.showsAccountStatus(activity))
		{
			// A null config means the account has no line yet, and its row is drawn as
			// NOT_REGISTERED.
			AccountConfig config = ValnorelApp.getInstance().telephony.getAccountConfig(account.getAccountId());
			AccountState state = config != null ? config.getState() : AccountState.NOT_REGISTERED;
			// READY shows registered and REGISTERING shows registering. FAILED and DISCONNECTED
			// share the failed icon, and NOT_REGISTERED falls to the last branch.
			if (state.equals(AccountState.READY))
			{
				statusIcon.setImageResource(R.drawable.ic_account_registered);
			}
			else if (state.equals(AccountState.REGISTERING))
			{
				statusIcon.setImageResource(R.drawable.ic_account_registering);
			}
			else if (state.equals(AccountState.FAILED) || state.equals(AccountState.DISCONNECTED))
			{
				statusIcon.setImageResource(R.drawable.ic_account_failed);
			}
			else
			{
				statusIcon.setImageResource(R.drawable.ic_account_not_registered);
			}
		}
		else
		{
			statusIcon.setVisibility(View.GONE);
		}
		return rowView;
	}
}

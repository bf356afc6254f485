/*
 * Draws one row per account in the dialer integration list, with the account name and an icon for
 * its registration state. Each row's state comes from the app's telephony account config when one
 * exists, otherwise from the account's protocol. The adapter holds the activity for its resources
 * and the context for inflating rows.
 */
package valnorel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

public class AccountListAdapter
  extends ArrayAdapter<Account>
{
  final Activity activity;
  private final Context context;
  
  public AccountListAdapter(Activity activity, Context context, List accounts)
  {
    super(context, R.layout.diler_integration_item, accounts);
    this.activity = activity;
    this.context = context;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Account account = getItem(position);
    // Each call inflates a new row from the layout, so nothing set on an earlier row carries over.
    View itemView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.diler_integration_item, parent, false);
    TextView nameView = (TextView)itemView.findViewById(R.id.dialer_integration_account_name);
    nameView.setText(account.getName());
    ImageView statusIcon = (ImageView)itemView.findViewById(R.id.dialer_integration_status_icon);
    // A config takes priority; without one, a GSM account counts as READY and any other protocol
    // as NOT_REGISTERED. For example, a GSM account with no config gets the registered icon.
    AccountConfig config = ValnorelApp.getInstance().telephony.getAccountConfig(account.getAccountId());
    AccountState state;
    if (config != null) {
      state = config.getState();
    } else if (account.getProtocol().equals(ProtocolType.PROTO_GSM)) {
      state = AccountState.READY;
    } else {
      state = AccountState.NOT_REGISTERED;
    }
    // Only READY keeps the layout's default name colour; every other state sets the shared
    // integration text colour.
    if (state.equals(AccountState.READY))
    {
      statusIcon.setImageResource(R.drawable.ic_account_registered);
    }
    else if (state.equals(AccountState.FAILED))
    {
      statusIcon.setImageResource(R.drawable.ic_account_failed);
      nameView.setTextColor(this.activity.getResources().getColor(R.color.dialer_integration_text_color));
    }
    else if (state.equals(AccountState.REGISTERING))
    {
      statusIcon.setImageResource(R.drawable.ic_account_registering);
      nameView.setTextColor(this.activity.getResources().getColor(R.color.dialer_integration_text_color));
    }
    else if (state.equals(AccountState.DISCONNECTED))
    {
      // DISCONNECTED reuses the FAILED icon, so the two states look the same in the list.
      statusIcon.setImageResource(R.drawable.ic_account_failed);
      nameView.setTextColor(this.activity.getResources().getColor(R.color.dialer_integration_text_color));
    }
    else
    {
      statusIcon.setImageResource(R.drawable.ic_account_not_registered);
      nameView.setTextColor(this.activity.getResources().getColor(R.color.dialer_integration_text_color));
    }
    return itemView;
  }
}

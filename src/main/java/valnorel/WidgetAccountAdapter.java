/*
 * Lists accounts for widget setup, each row showing the account name and a status icon for that
 * account's registration state. The state comes from the telephony account config looked up by
 * account id through the selection activity's app; accounts without a config are shown as not
 * registered.
 */
package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.WidgetAccountSelectionActivity;

import java.util.List;

public class WidgetAccountAdapter extends ArrayAdapter<Account> {
    final WidgetAccountSelectionActivity activity;
    private final Context context;

    public WidgetAccountAdapter(WidgetAccountSelectionActivity activity, Context context, List<Account> accounts) {
        super(context, R.layout.widget_account_item, accounts);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Account account = this.getItem(position);

        // Each call inflates a new row and does not use convertView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.widget_account_item, parent, false);

        TextView accountNameTv = (TextView) rowView.findViewById(R.id.widget_account_name);
        ImageView accountStatusIv = (ImageView) rowView.findViewById(R.id.widget_account_status_icon);

        accountNameTv.setText(account.getName());

        AccountConfig accountConfig = WidgetAccountSelectionActivity.getApp(activity).telephony.getAccountConfig(
                account.getAccountId());

        // READY maps to the registered icon, FAILED and DISCONNECTED share the failed icon,
        // REGISTERING gets the registering icon, and any other state, including the NOT_REGISTERED
        // fallback, gets the not-registered icon.
        AccountState regState;
        if (accountConfig != null) {
            regState = accountConfig.getState();
        } else {
            // No config for the account id means the row is treated as not registered instead of
            // reading a state from null.
            regState = AccountState.NOT_REGISTERED;
        }

        if (regState.equals(AccountState.READY)) {
            accountStatusIv.setImageResource(R.drawable.ic_account_registered);
        } else if (regState.equals(AccountState.FAILED)) {
            accountStatusIv.setImageResource(R.drawable.ic_account_failed);
        } else if (regState.equals(AccountState.REGISTERING)) {
            accountStatusIv.setImageResource(R.drawable.ic_account_registering);
        } else if (regState.equals(AccountState.DISCONNECTED)) {
            accountStatusIv.setImageResource(R.drawable.ic_account_failed);
        } else
            accountStatusIv.setImageResource(R.drawable.ic_account_not_registered);
        return rowView;
    }
}

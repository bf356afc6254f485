/*
 * Supplies row views to the call transfer dialog's list, filling each from its connection's
 * contact details. getView inflates a row only when the list offers no recycled view, so
 * findViewById runs once per row view and later binds just read the cached holder.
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

import java.util.List;

/**
 * Rows for the background call's connections, reusing row views through a CallViewHolder tag.
 */
class CallListAdapter extends ArrayAdapter<Connection> {
    private final CallTransferDialog dialog;

    public CallListAdapter(CallTransferDialog dialog, Context context, List list) {
        super(context, R.layout.multiple_calls_list_item, list);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.multiple_calls_list_item, parent, false);

            CallViewHolder holder = new CallViewHolder();
            holder.photoView = (ImageView) view.findViewById(R.id.multipleCallsPhoto);
            holder.nameView = (TextView) view.findViewById(R.id.multipleCallsName);
            holder.labelView = (TextView) view.findViewById(R.id.multipleCallsLabel);
            holder.numberView = (TextView) view.findViewById(R.id.multipleCallsPhoneNumber);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // Works for both paths because a recycled row still carries the holder set when it was
        // first inflated.
        CallViewHolder holder = (CallViewHolder) view.getTag();

        final Object obj = getItem(position).getContact();
        // Only ContactInfo contacts are bound; for any other object the row's views are left as
        // they were.
        if (obj instanceof ContactInfo) {
            final ContactInfo contactInfo = (ContactInfo) obj;
            holder.nameView.setText(contactInfo.name);
            holder.labelView.setText(contactInfo.label);
            holder.numberView.setText(contactInfo.number);
            SecurityLabels.bindPhoto(holder.photoView, contactInfo);
        }

        return view;
    }

}

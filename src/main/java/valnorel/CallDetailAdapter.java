/*
 * Fills the rows of the call details list from ViewEntry items: an icon, a text and an optional
 * number line prefixed with its label, reusing recycled row views.
 */
package valnorel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.CallDetailActivity;

import java.util.List;

/**
 * The action rows of the call details screen; each row carries its ViewEntry as the view's tag,
 * which the screen's item click reads.
 */
public class CallDetailAdapter extends ArrayAdapter<ViewEntry> {
	private final CallDetailActivity activity;

	public CallDetailAdapter(CallDetailActivity activity, List<ViewEntry> entries) {
		super(activity, R.layout.call_detail_list_item, entries);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is set again, so nothing from its
		// previous entry stays visible.
		View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.call_detail_list_item, parent, false);
		ViewEntry entry = getItem(position);
		((ImageView) row.findViewById(R.id.action_icon)).setImageResource(entry.icon);
		((TextView) row.findViewById(R.id.action_text)).setText(entry.text);
		TextView numberView = (TextView) row.findViewById(R.id.action_number);
		if (entry.number != null) {
			numberView.setVisibility(View.VISIBLE);
			// With label Mobile and number 555, the line reads Mobile 555; without a label, only
			// the number shows.
			numberView.setText(entry.label != null ? entry.label + " " + entry.number : entry.number);
		} else {
			// GONE rather than INVISIBLE, so a row without a number takes no space for that line.
			numberView.setVisibility(View.GONE);
		}
		row.setTag(entry);
		return row;
	}
}

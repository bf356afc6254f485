/*
 * Supplies the rows of the presence choice list. Each row shows the text and icon for one presence
 * value and is highlighted when that value equals the current presence held by LineManager. The
 * constructor loads the inflater and the row drawables once, and getView builds every row from
 * them.
 */
package valnorel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.SetUserPresenceActivity;

import java.util.List;

public class PresenceListAdapter extends ArrayAdapter<Integer> {

	/**
	 * Raw list of presence values. The same list backs the ArrayAdapter, and getView reads it by
	 * position.
	 */
	List<Integer> presenceList;
	Context context;
	Drawable oddRowDrawable;
	Drawable evenRowDrawable;
	LayoutInflater inflater;
	final SetUserPresenceActivity activity;

	/**
	 * presenceList is an untyped List whose elements must be Integer, because getView reads each
	 * element as Integer.
	 */
	public PresenceListAdapter(SetUserPresenceActivity activity, Context context,
			List presenceList) {
		super(context, R.layout.set_user_presence_item, presenceList);
		this.activity = activity;
		this.presenceList = presenceList;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.evenRowDrawable = activity.getResources().getDrawable(
				R.drawable.list_even_row);
		this.oddRowDrawable = activity.getResources().getDrawable(
				R.drawable.list_odd_row_gradient);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		Integer presence = presenceList.get(position);
		// Inflates a fresh row on each call without attaching it to parent; the list view adds the
		// returned row itself.
		rowView = inflater.inflate(R.layout.set_user_presence_item, parent,
				false);
		TextView presenceStatusText = (TextView) rowView
				.findViewById(R.id.user_presence_status_text);
		ImageView presenceStatusIcon = (ImageView) rowView
				.findViewById(R.id.user_presence_status_icon);
		// A temporary PresenceStatus carrying only this value supplies the row's text and icon.
		PresenceStatus presenceStatus = new PresenceStatus();
		presenceStatus.status = presence;
		presenceStatusText.setText(presenceStatus.getStatusText());
		presenceStatusIcon.setImageDrawable(PresenceIcons.getInstance()
				.getIconForPresence(presenceStatus));
		// The row for the current presence gets the odd-row gradient background; every other row
		// has its background set to none.
		if (LineManager.getInstance().getPresenceStatus().status == presence) {
			rowView.setBackgroundDrawable(oddRowDrawable);
		} else {
			rowView.setBackgroundDrawable(null);
		}
		return rowView;
	}
}

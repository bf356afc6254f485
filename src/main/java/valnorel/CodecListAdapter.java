/*
 * Builds one list row per codec, showing its name and a checkbox for its active flag. Enabled
 * codecs get an editable checkbox and the configured text colour. Disabled codecs get a greyed row
 * with a read-only checkbox.
 */
package valnorel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.CodecActivity;

import java.util.List;

public class CodecListAdapter extends ArrayAdapter<Codec> {

	final CodecActivity	activity;

	public CodecListAdapter(CodecActivity activity, Context context, List items) {
		super(context, R.layout.codec_list_item, R.id.codecItemNameId, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so each row gets
		// fresh views and listeners.
		View rowView = inflater.inflate(R.layout.codec_list_item, parent, false);
		CodecEntry codec = getItem(position);
		CheckBox cb = (CheckBox) rowView.findViewById(R.id.codecItemIsActiveId);
		TextView tv = (TextView) rowView.findViewById(R.id.codecItemNameId);
		if (codec.active) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		tv.setText(codec.name);
		// The listener keeps this row's codec and checkbox, so a tap writes the checkbox state
		// back to that codec and re-evaluates the save button.
		cb.setOnClickListener(new CodecCheckClickListener(this, codec, cb));
		if (codec.enabled) {
			cb.setEnabled(true);
			tv.setTextColor(AppConfig.enabledCodecTextColor);
		} else {
			cb.setEnabled(false);
			tv.setTextColor(Color.GRAY);
			// A disabled codec's name is tappable only if its enum name is in the activity's full
			// codec list; otherwise the row stays inert.
			if (CodecActivity.getAllCodecs(activity).contains(codec.enumName)) {
				tv.setOnClickListener(new UnlockClickListener(this));
			}
		}
		return rowView;
	}
}

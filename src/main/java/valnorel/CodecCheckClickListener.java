package valnorel;

import android.view.View;
import android.widget.CheckBox;

import com.valnorel.android.ui.CodecActivity;

class CodecCheckClickListener implements View.OnClickListener {
	
	final CheckBox checkBox;

	final CodecEntry codec;
	
	final CodecListAdapter adapter;
	
	CodecCheckClickListener(CodecListAdapter adapter, CodecEntry codec, CheckBox checkBox) {
		this.adapter = adapter;
		this.codec = codec;
		this.checkBox = checkBox;
	}

	/**
	 * Reads the checkbox after the click has toggled it, so active matches what is shown.
	 */
	@Override
	public void onClick(View v) {
		// Updates the selected flag according to the checkBox.
		codec.active = checkBox.isChecked();
		
		// The save button is active only when a object is selected.
		CodecActivity.getSaveButton(adapter.activity).setEnabled(adapter.activity.hasEnabledCodec());
	}
}

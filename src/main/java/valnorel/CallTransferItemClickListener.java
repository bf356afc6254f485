/*
 * Passes the clicked connection's remote party to PhoneUtils.transferTo, then dismisses the
 * dialog; position indexes the dialog's calls list, which its adapter also displays.
 */
package valnorel;

import android.view.View;
import android.widget.AdapterView;

class CallTransferItemClickListener implements AdapterView.OnItemClickListener {
	private final CallTransferDialog dialog;

	CallTransferItemClickListener(CallTransferDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhoneUtils.transferTo((dialog.calls.get(position)).getRemoteParty());
		dialog.dismiss();
	}
}

/*
 * Builds a title-less dialog listing the connections of the current account's background call; a
 * tap goes to CallTransferItemClickListener, which transfers to that party and closes the dialog.
 * The list is kept in the package-visible calls field so the listener can look up the clicked row
 * by position.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

/**
 * Dialog that allows the selection of a call to transfer to.
 */
public class CallTransferDialog extends Dialog {
    private ValnorelApp app = ValnorelApp.getInstance();
    private TextView titleView;
    private ListView callList;
    private CallListAdapter adapter;
    private Call backgroundCall = null;
    List<Connection> calls = null;

    public CallTransferDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView; a Dialog throws if a feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.call_transfer_layout);
        // getBackgroundCall() must return a call here, or the next line throws NullPointerException.
        backgroundCall = app.telephony.getCurrentAccount().getBackgroundCall();
        calls = backgroundCall.getConnections();
        titleView = (TextView) this.findViewById(R.id.call_transfer_dialog_title);
        titleView.setText(app.getString(R.string.transfer_to));
        callList = (ListView) this.findViewById(R.id.call_transfer_dialog_select_call);
        adapter = new CallListAdapter(CallTransferDialog.this, context, calls);
        callList.setAdapter(adapter);
        callList.setOnItemClickListener(new CallTransferItemClickListener(CallTransferDialog.this));
    }
}

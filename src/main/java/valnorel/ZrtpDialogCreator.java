/*
 * Shows a titled alert that cannot be cancelled, asking whether to trust a ZRTP connection; the
 * message argument is inserted into the formatted resource. Accept or reject sets the connection's
 * trust through the matching listener. The dialog is kept in the inherited field so dismiss can
 * close it.
 */
package valnorel;

import android.app.AlertDialog;
import android.content.Context;

import com.valnorel.android.noinapp.app.R;

public class ZrtpDialogCreator extends ErrorDialogCreator
  {
    @Override
    public final void showDialog(Context context, Connection connection, String message)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(context.getString(R.string.zrtp_dialog_msg, message));
      builder.setTitle(context.getString(R.string.zrtp_dialog_title));
      builder.setCancelable(false);
      builder.setPositiveButton(context.getString(R.string.zrtp_accept_button), new ZrtpAcceptClickListener(connection));
      builder.setNegativeButton(context.getString(R.string.zrtp_reject_button), new ZrtpRejectClickListener(connection));
      dialog = builder.create();
      dialog.show();
    }
  }

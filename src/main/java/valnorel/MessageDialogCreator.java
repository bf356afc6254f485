/*
 * Shows a plain message in an untitled alert that can be closed only by its OK button, and keeps
 * the dialog in the inherited field for dismiss.
 */
package valnorel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.valnorel.android.noinapp.app.R;

public class MessageDialogCreator extends ErrorDialogCreator
  {
    @Override
    public final void showDialog(Context context, Connection connection, String message)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(message);
      builder.setCancelable(false);
      builder.setNeutralButton(context.getString(R.string.ok), new MessageOkListener());
      
      dialog = builder.create();
      // Requested before show, because window features must be set before the dialog's content is
      // installed.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.show();

    }
  }

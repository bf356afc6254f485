/*
 * Handles the back button of the certificate dialog. It records the host's certificate as
 * rejected, reports a not-trusted error to the request's error listener and closes the dialog.
 */
package valnorel;

import android.content.Context;
import android.view.View;

import com.valnorel.android.noinapp.app.R;

class BackClickListener
  implements View.OnClickListener
{
  final Context context;
  final ErrorListener errorListener;
  final HttpsCertDialog dialog;
  
  BackClickListener(HttpsCertDialog dialog, ErrorListener errorListener, Context context)
  {
    this.dialog = dialog;
    this.errorListener = errorListener;
    this.context = context;
  }
  
  @Override
  public void onClick(View view)
  {
    // The rejection is written to the database before the error is reported and the dialog is
    // dismissed.
    this.dialog.certItem.setAccepted(false);
    this.dialog.database.insertSslCertData(this.dialog.certItem);
    RequestError error = new RequestError(this.context.getString(R.string.certificate_is_not_trusted));
    this.errorListener.onError(error);
    this.dialog.dismiss();
  }
}

/*
 * Handles the proceed button of the certificate dialog. It marks the certificate as accepted,
 * queues the request again on a network queue chosen by the error text, stores the record and
 * closes the dialog.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.phone.ValnorelApp;

class ProceedClickListener
  implements View.OnClickListener
{
  final HttpsCertDialog dialog;
  final String errorMessage;
  
  ProceedClickListener(HttpsCertDialog dialog, String errorMessage)
  {
    this.dialog = dialog;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.certItem.setAccepted(true);
    // An SSLProtocolException error is flagged on the record and its request goes to the pinned
    // queue. Any other error sends the request to the trust-all queue.
    if (this.errorMessage.contains("SSLProtocolException"))
    {
      this.dialog.certItem.markSslProtocolError();
      // The request is rebuilt from the dialog's stored URL, response class and listeners.
      ParsedRequest request = new ParsedRequest(this.dialog.url, this.dialog.responseClass, this.dialog.responseListener, this.dialog.errorListener);
      ValnorelApp.getInstance().networkManager.addToPinnedQueue(request);
    }
    else
    {
      ParsedRequest request = new ParsedRequest(this.dialog.url, this.dialog.responseClass, this.dialog.responseListener, this.dialog.errorListener);
      ValnorelApp.getInstance().networkManager.addToTrustAllQueue(request);
    }
    // The record is stored after queuing, with the accepted flag and any protocol-error mark set
    // above.
    this.dialog.database.insertSslCertData(this.dialog.certItem);
    this.dialog.dismiss();
  }
}

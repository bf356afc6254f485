/*
 * Dialog shown when an HTTPS request fails certificate checks. It lets the user see the error
 * details, then either proceed or go back. It keeps the request's URL, response class and
 * listeners so ProceedClickListener can rebuild the request. A certificate record holding the
 * URL's host is saved by whichever button is pressed, marked accepted or rejected.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import java.net.URISyntaxException;

public class HttpsCertDialog
  extends Dialog
{
  ErrorListener errorListener;
  /**
   * Filled with the host here; the proceed and back listeners set its accepted flag and store it.
   */
  SslCertData certItem;
  /**
   * The response class, URL and both listeners are read back by ProceedClickListener to rebuild
   * the same request.
   */
  Class responseClass;
  private Button moreButton;
  TextView detailsText;
  ValnorelDatabase database;
  String url;
  private Button proceedButton;
  private Button backButton;
  ResponseListener responseListener;
  
  public HttpsCertDialog(Context context, String url, Class responseClass, ResponseListener responseListener, ErrorListener errorListener, String errorMessage)
  {
    super(context);
    this.database = ValnorelDatabase.getInstance();
    this.certItem = new SslCertData();
    this.url = url;
    this.responseClass = responseClass;
    this.responseListener = responseListener;
    this.errorListener = errorListener;
    // Must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.https_cert_accept_dialog);
    // Not cancelable, so back or outside touches can't close it and one of the two buttons must be
    // used.
    setCancelable(false);
    this.moreButton = ((Button)findViewById(R.id.moreButton));
    this.moreButton.setOnClickListener(new ToggleDetailsClickListener(this));
    this.proceedButton = ((Button)findViewById(R.id.proceedButton));
    this.proceedButton.setOnClickListener(new ProceedClickListener(this, errorMessage));
    this.backButton = ((Button)findViewById(R.id.backButton));
    this.backButton.setOnClickListener(new BackClickListener(this, errorListener, context));
    this.detailsText = ((TextView)findViewById(R.id.moreText));
    // Drop the leading exception class name up to the first colon
    String prefix = errorMessage.substring(0, errorMessage.indexOf(':') + 1);
    // Removes every occurrence of the prefix. For example, "javax.net.ssl.SSLHandshakeException:
    // java.security.cert.CertPathValidatorException: Trust anchor not found" keeps only the text
    // after the last marker, which the next lines trim away.
    String details = errorMessage.replace(prefix, "");
    details = details.trim();
    this.detailsText.setText(details.replace("java.security.cert.CertPathValidatorException:", ""));
    // Details stay hidden until the more button is pressed.
    this.detailsText.setVisibility(View.GONE);
    // If the host can't be parsed, it stays unset and the dialog is still shown.
    try
    {
      this.certItem.setHost(HttpUtils.extractHost(url));
    }
    catch (URISyntaxException e) {}
  }
}

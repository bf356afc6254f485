/*
 * Error listener for SecureRequest. An error whose message contains SSLPeerUnverifiedException,
 * CertPathValidatorException or SSLProtocolException opens an HttpsCertDialog built from the
 * request's fields and that message. Every other error goes to the request's own error listener,
 * including a null error or one without a message.
 */
package valnorel;

class SslErrorHandler implements ErrorListener
{
    final SecureRequest owner;

    SslErrorHandler(SecureRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onError(RequestError error)
    {
        if (error != null && error.getMessage() != null)
        {
            if (error.getMessage().contains("SSLPeerUnverifiedException") || error.getMessage().contains("CertPathValidatorException") || error.getMessage().contains("SSLProtocolException"))
                new HttpsCertDialog(this.owner.activity, this.owner.url, this.owner.responseClass, this.owner.listener, this.owner.errorListener, error.getMessage()).show();
            else
                this.owner.errorListener.onError(error);
        }
        else
            this.owner.errorListener.onError(error);
    }
}

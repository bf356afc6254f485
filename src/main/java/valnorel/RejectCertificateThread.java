package valnorel;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.ui.CertErrorActivity;

/**
 * Back on the certificate dialog: the TLS accounts of the certificate's host are unregistered,
 * and the host leaves the pending list so a later error asks again.
 */
public class RejectCertificateThread extends Thread {
	private final CertErrorActivity activity;
	private final TLSCertInfoModelParcel info;

	public RejectCertificateThread(CertErrorActivity activity, TLSCertInfoModelParcel info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		// Dropping the host from the accepted set means a later certificate error for it asks the
		// user again.
		CertErrorActivity.getVoipContext(activity).getAcceptedCertHosts().remove(CertErrorActivity.getExpectedName(activity));
		// Every TLS account of the expected name is unregistered, not only the one that raised the
		// error.
		for (Integer accountId : AcceptCertificateThread.tlsAccountIds(info.getExpectedName())) {
			CertErrorActivity.unregisterAccount(activity, accountId);
		}
	}
}

package valnorel;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.ui.CertErrorActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Proceed on the certificate dialog: the certificate is stored as trusted (VoipContext skips
 * stored certificates), handed to the engine, and the TLS accounts of its host register again.
 */
public class AcceptCertificateThread extends Thread {
	private final CertErrorActivity activity;
	private final TLSCertInfoModelParcel info;

	public AcceptCertificateThread(CertErrorActivity activity, TLSCertInfoModelParcel info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		Certificate certificate = new Certificate();
		// The certificate bytes are kept as a UTF-8 string.
		certificate.setData(new String(info.getCertificateData(), Charset.forName("UTF-8")));
		// Stored first; an engine failure below is only logged, and the accounts still register
		// again.
		CertErrorActivity.getSettingsManager(activity).insertCertificate(certificate);
		try {
			CertErrorActivity.getVoipContext(activity).p2(info.getCertificateData());
		} catch (CertServerException e) {
			PhoneUtils.logException("AcceptCertificateThread", e);
		}
		for (Integer accountId : tlsAccountIds(info.getExpectedName())) {
			CertErrorActivity.registerAccount(activity, accountId);
		}
	}

	/**
	 * The TLS accounts whose host (without a port) is the name the certificate was expected to
	 * carry.
	 */
	static List<Integer> tlsAccountIds(String expectedName) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Account account : ValnorelDatabase.getInstance().getAllAccounts()) {
			String host = account.getHost();
			// Accounts without a host, or not on TLS, are skipped.
			if (host == null || TransportType.fromString(account.getTransportType()) != TransportType.E_TRANSPORT_TLS) {
				continue;
			}
			int colon = host.indexOf(':');
			// For example, host "pbx:5061" matches the expected name "pbx". The comparison is
			// exact and case-sensitive.
			if ((colon < 0 ? host : host.substring(0, colon)).equals(expectedName)) {
				ids.add(account.getAccountId());
			}
		}
		return ids;
	}
}

/*
 * Click handler for the proceed button of the certificate error dialog. It starts the acceptance
 * of the shown certificate through CertErrorActivity, then closes the activity.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.ui.CertErrorActivity;

/** Proceed: the certificate is accepted and the dialog closes. */
public class ProceedButtonListener implements View.OnClickListener {
	private final CertErrorActivity activity;
	private final TLSCertInfoModelParcel info;

	public ProceedButtonListener(CertErrorActivity activity, TLSCertInfoModelParcel info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		CertErrorActivity.startAcceptThread(activity, info);
		activity.finish();
	}
}

/*
 * Handles the back button of the certificate error screen: it starts the rejection of the shown
 * certificate through CertErrorActivity.startRejectThread, then closes the screen.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.ui.CertErrorActivity;

/** Back: the certificate is rejected and the dialog closes. */
public class BackButtonListener implements View.OnClickListener {
	/**
	 * The screen and certificate this click acts on are fixed at construction.
	 */
	private final CertErrorActivity activity;
	private final TLSCertInfoModelParcel info;

	public BackButtonListener(CertErrorActivity activity, TLSCertInfoModelParcel info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		CertErrorActivity.startRejectThread(activity, info);
		activity.finish();
	}
}

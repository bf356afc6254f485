/*
 * Click handler on the certificate dialog that toggles the visibility of its extra details text
 * view.
 */
package valnorel;

import android.view.View;
import android.widget.TextView;

import com.valnorel.android.ui.CertErrorActivity;

/** Shows or hides the certificate details of the certificate dialog. */
public class MoreButtonListener implements View.OnClickListener {
	private final CertErrorActivity activity;

	public MoreButtonListener(CertErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		TextView details = CertErrorActivity.getMoreTextView(activity);
		// Each click flips between VISIBLE and GONE; GONE also frees the view's layout space, and
		// an INVISIBLE view becomes VISIBLE.
		details.setVisibility(details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}

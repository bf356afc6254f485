/*
 * Two-minute countdown that ticks every second and closes the scanner activity when it ends.
 * During the last 30 seconds it shows a hint with the whole seconds left. If the hint is showing
 * while more than 30 seconds remain, it hides the hint.
 */
package valnorel;

import android.os.CountDownTimer;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.valnorel.android.noinapp.app.R;

public class ScannerCloseTimer extends CountDownTimer {

	final CaptureActivity activity;

	private boolean hintVisible = false;

	public ScannerCloseTimer(CaptureActivity activity) {
		super(120000, 1000);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished <= 30000) {
			if (!hintVisible) {
				CaptureActivity.getCloseHint(activity).setVisibility(View.VISIBLE);
				hintVisible = true;
			}
			CaptureActivity.getCloseHint(activity).setText(
					activity.getString(R.string.msg_qr_close_scanner, millisUntilFinished / 1000));
		} else if (hintVisible) {
			CaptureActivity.getCloseHint(activity).setVisibility(View.GONE);
			hintVisible = false;
		}
	}
}

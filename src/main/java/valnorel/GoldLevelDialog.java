/*
 * Lets the user pick a gold level with a seek bar, backed by levelViews, which maps each allowed
 * progress value to its label. Tapping a label moves the seek bar to that label's key. Each
 * progress change snaps to an allowed key and highlights only that key's label. Pressing back
 * turns off the app's billing logger entry before the normal back handling.
 */
package valnorel;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;

import java.util.Map;

public class GoldLevelDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	private int selectedColor;
	
	private int defaultColor;
		
	Map<Integer, PositionLabel> levelViews;
	
	private TextView labelTop;
	
	private TextView labelUpper;
	
	private TextView labelMiddle;
	
	private TextView labelLower;
	
	private TextView labelBottom;
	
	SeekBar seekBar;

	protected GoldLevelDialog() {
		super(null);
	}

	/**
	 * Builds the gold product sku for the given level.
	 */
	static String getSku(int level) {
		// For level 3 this returns "valnorel_gold_3".
		return "valnorel_gold_" + level;
	}
	
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean user) {
		// Gets the next available position after the progress.
		int position = 5;
		// Takes the first key, in the map's iteration order, that is at or above progress; if none
		// is, the last key is kept, and an empty map leaves 5. E.g. keys 1, 3, 5 in that order
		// with progress 2 give 3, and progress 7 gives 5.
		for (Integer i : levelViews.keySet()) {
			position = i;
			if (progress <= i) {
				break;
			}
		}

		// Equalises the progress with the position.
		seekBar.setProgress(position);

		// Colours the selected label.
		labelTop.setTextColor(defaultColor);
		labelUpper.setTextColor(defaultColor);
		labelMiddle.setTextColor(defaultColor);
		labelLower.setTextColor(defaultColor);
		labelBottom.setTextColor(defaultColor);

		// All five labels are reset above, so only the label for the snapped position ends up in
		// the selected colour.
		levelViews.get(position).getLabel().setTextColor(selectedColor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {}
	
	@Override
	public void onBackPressed() {
		((BillingLicenseChecker) ValnorelApp.getInstance().getLogger("billing")).setEnabled(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Labels are matched by equals against the tapped view, so only the tapped label's key
		// becomes the new progress.
		for (Map.Entry<Integer, PositionLabel> entry : levelViews.entrySet()) {
			if (entry.getValue().getLabel().equals(v)) {
				seekBar.setProgress(entry.getKey());
			}
		}
	}
}

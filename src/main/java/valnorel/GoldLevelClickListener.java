/*
 * On click, reads the seek bar's progress, looks up that level's position in the dialog's map,
 * builds its sku, then dismisses the dialog.
 */
package valnorel;

import android.view.View;

class GoldLevelClickListener implements View.OnClickListener {
	
	DialogCallback callback;

	GoldLevelDialog dialog;

	@Override
	public void onClick(View v) {
		int progress = dialog.seekBar.getProgress();

		int position = dialog.levelViews.get(progress).getPosition();

		GoldLevelDialog.getSku(position);

		dialog.dismiss();
	}
}

package valnorel;

public interface PurchaseView {
	
	/**
	 * Changes the on/off of the view.
	 *
	 * @param flag
	 *            is on
	 */
	void onToggled(boolean flag);
	
	/**
	 * Called with the new level whenever the selected level changes.
	 */
	void onLevelChanged(int level);
	
	void update();
}

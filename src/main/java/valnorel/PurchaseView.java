package valnorel;

public interface PurchaseView {
	
	/**
	 * Shows or hides the wait screen while a purchase is in progress.
	 *
	 * @param busy
	 *            true shows the wait screen, false shows the main screen again
	 */
	void setBusy(boolean busy);
	
	/**
	 * Shows an error message to the user.
	 *
	 * @param messageResId
	 *            string resource id of the message
	 */
	void showError(int messageResId);
	
	void update();
}

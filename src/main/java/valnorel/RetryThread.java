/*
 * Waits ten minutes, then runs the failed purchase request again with its original callback; an
 * interrupt ends the wait early and the retry runs at once.
 */
package valnorel;

class RetryThread extends Thread {

	final PurchaseErrorListener errorListener;

	RetryThread(PurchaseErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(600000);
		} catch (InterruptedException e) {
		}
		errorListener.request.execute(errorListener.callback);
	}
}

/*
 * Error callback for the feedback request that ignores every error.
 */
package valnorel;

final class EmptyErrorListener implements ErrorListener{

	@Override
	public final void onError(RequestError error) {
		
	}

	
}

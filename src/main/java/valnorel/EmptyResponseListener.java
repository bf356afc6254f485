/*
 * Response callback for the feedback request that discards the reply.
 */
package valnorel;

final class EmptyResponseListener implements ResponseListener{

	@Override
	public final void onResponse(Object response) {
		
	}
}

/*
 * Error listener for the update check; onError does nothing with the error.
 */
package valnorel;

final class UpdateCheckErrorHandler implements ErrorListener {
    UpdateCheckErrorHandler() {
    }

    @Override
    public final void onError(final RequestError requestError) {
    }
}

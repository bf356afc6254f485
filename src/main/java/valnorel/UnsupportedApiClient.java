/*
 * Client facade whose shown operations all throw the same UnsupportedOperationException, which is
 * kept in a field and reused on every call.
 */
package valnorel;

import android.support.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class UnsupportedApiClient extends ApiClientFacade {
    /**
     * Created once per facade, so every throw carries the stack trace captured at construction.
     */
    private UnsupportedOperationException exception = new UnsupportedOperationException();

    @Override
    public final void addListener(@NonNull ClientListener listener) {
        throw this.exception;
    }

    @Override
    public final void connect() {
        throw this.exception;
    }

    @Override
    public final void disconnect() {
        throw this.exception;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw this.exception;
    }
}

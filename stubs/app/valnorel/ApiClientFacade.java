package valnorel;

import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Stands in for Google Play services' GoogleApiClient base: connect, disconnect and dump are each
 * client's own; the rest is refused unless a client supports it (ApiClientImpl does).
 */
public abstract class ApiClientFacade {
    public abstract void connect();

    public abstract void disconnect();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public void addListener(@NonNull ClientListener listener) {
        throw new UnsupportedOperationException();
    }

    public <A extends AnyApiClient, T extends ApiCall<? extends Result, A>> T execute(@NonNull T apiCall) {
        throw new UnsupportedOperationException();
    }

    public void registerConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
        throw new UnsupportedOperationException();
    }

    public void addPendingTransform(PendingTransform transform) {
        throw new UnsupportedOperationException();
    }

    public void removePendingTransform(PendingTransform transform) {
        throw new UnsupportedOperationException();
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }
}

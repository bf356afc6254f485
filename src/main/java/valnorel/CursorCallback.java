/*
 * Receives the finished query's cursor from WeakQueryHandler while the callback is still
 * reachable.
 */
package valnorel;

import android.database.Cursor;

public interface CursorCallback {

    void onCursorLoaded(Cursor cursor);

}

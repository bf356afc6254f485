package valnorel;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import java.lang.ref.WeakReference;

/**
 * Asynchronous query handler that holds its callback through a WeakReference
 * and closes the cursor when the callback is gone.
 */
public class WeakQueryHandler extends AsyncQueryHandler {

    private WeakReference<CursorCallback> listenerRef;

    public WeakQueryHandler(Context context, CursorCallback cursorCallback) {
        super(context.getContentResolver());
        // Held weakly so a pending query does not keep the callback from being collected.
        listenerRef = new WeakReference<CursorCallback>(cursorCallback);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        CursorCallback listener = listenerRef.get();
        if (listener != null) {
            listener.onCursorLoaded(cursor);
        } else if (cursor != null) {
            cursor.close();
        }
    }

}

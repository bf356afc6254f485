/*
 * Stand-in for the phone's own call log and contacts providers (authorities call_log and
 * com.android.contacts), which Robolectric does not have: one in-memory table each. Calls: the
 * columns of CallLog.Calls; contacts: one row per contact (_id is the contact id) with at most one
 * number, served as contacts, data/phones (rows with a number; the number also as data1) and
 * phone_lookup/<number>, and its photo (a PNG) as contacts/<id>/photo. Changes are notified as
 * the phone's providers do. Tests put rows in them as the phone would.
 */
package valnorel.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import java.util.List;

public class PhoneProviders extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, number TEXT, type INTEGER, label TEXT, photo BLOB)");
        return true;
    }

    private static String table(Uri uri) {
        return CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (table(uri).equals("calls")) {
            if (path.size() > 1) {
                selection = DatabaseUtils.concatenateWhere(selection, "_id=" + ContentUris.parseId(uri));
            }
            return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
        }
        if (path.get(0).equals("phone_lookup")) {
            selection = DatabaseUtils.concatenateWhere(selection, "number=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { path.get(1) });
        } else if (path.get(0).equals("data")) {
            selection = DatabaseUtils.concatenateWhere(selection, "number IS NOT NULL");
        } else if (path.size() > 1) {
            return db.query("contacts", new String[] { "photo AS data15" }, "_id=? AND photo IS NOT NULL", new String[] { path.get(1) }, null, null, null);
        }
        return db.query("(SELECT *, _id AS contact_id, number AS data1, number IS NOT NULL AS has_phone_number, 1 AS in_visible_group FROM contacts)",
                projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Unlike the phone's providers, a delete here notifies no observers.
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, unlike the phone's providers, which give a MIME type for the uris
        // they serve.
        return null;
    }
}

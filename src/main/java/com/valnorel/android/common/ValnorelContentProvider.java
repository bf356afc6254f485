/*
 * Serves the app's messaging data through a ContentProvider. URIs under one authority map to
 * integer codes, and delete, insert, query and update each switch on that code to run SQL on the
 * shared database from ValnorelDatabase: the im_thread, im_conversation and im_error tables, plus
 * call_statistics_table for inserts. Several codes add a fixed type condition to the caller's
 * selection, and id-style URIs turn their last path segment into an id condition. After writes,
 * observers are told through notifyChange on the threads/simple URI and, when a thread id is
 * known, on that thread's conversation URI. Unmatched URIs do nothing: delete and update return 0,
 * and insert and query return null.
 */
package com.valnorel.android.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import valnorel.ConversationUris;
import valnorel.ErrorUris;
import valnorel.ThreadUris;
import valnorel.ValnorelDatabase;

public class ValnorelContentProvider extends ContentProvider {

    /**
     * Shared by all four operations; each code registered below is a case label in the switches,
     * so renumbering a code means changing every switch. '#' matches only a numeric segment, so
     * literal paths such as conversations/draft or conversations/inbox do not collide with
     * conversations/#.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Used by the draft lookup in insert and by queryThreadId.
     */
    private static final String[] THREAD_ID_PROJECTION = {"thread_id"};
    /**
     * Only its authority is used, as the authority for every pattern below.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valnorel.android.noinapp.app.provider");
    static {
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "threads/simple", 1);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/draft", 2);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations", 3);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/#", 4);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/inbox", 5);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/undelivered", 6);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/msgId/#", 7);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/queued", 8);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/outbox", 9);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "threads/#", 10);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/draft/#", 11);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "threads/obsolete", 12);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "threads", 13);

        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "errors", 14);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "errors/#", 15);

        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "conversations/search", 16);
        URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "call_statistics", 17);
    }

    /**
     * Handles codes 4, 10, 11, 12 and 13 and returns the total rows removed across both tables;
     * notifications fire only when that total is positive.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deletedCount = 0;
        SQLiteDatabase db = ValnorelDatabase.getInstance().getDatabase();
        int threadId;
        switch (URI_MATCHER.match(uri)) {
            // For conversations/<n> the number is a thread id, so every conversation of thread n
            // that matches the caller's selection is removed.
            case 4:
                deletedCount += db.delete("im_conversation", buildIdSelection(uri, "thread_id", selection),
                        selectionArgs);
                break;
            // Removes the thread row and then all its conversations; the second delete ignores the
            // caller's selection. The matcher accepts only digits for this segment, so parseInt
            // receives a numeric string.
            case 10:
                deletedCount += db.delete("im_thread", buildIdSelection(uri, "_id", selection),
                        selectionArgs);
                threadId = Integer.parseInt(uri.getLastPathSegment());
                deletedCount += deleteConversationsForThread(db, threadId);
                break;
            // Removes only type 3 rows of the thread; for conversations/draft/5 with no caller
            // selection, the where clause is "thread_id = 5 AND type=3".
            case 11:
                deletedCount += db.delete("im_conversation", buildIdSelection(uri,
                        "thread_id", combineSelection("type=3", selection)),
                        selectionArgs);
                break;
            // Collects threads whose message_count is 0 or below, then deletes each thread row and
            // its conversations one by one. The caller's selection and arguments are not used
            // here.
            case 12: {
                Cursor cursor = db.query("im_thread", new String[]{"_id"},
                        "message_count<=0", null, null, null, null);
                int obsoleteThreads = cursor.getCount();
                if (obsoleteThreads > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < obsoleteThreads; i++) {
                        threadId = cursor.getInt(0);
                        deletedCount += db.delete("im_thread", "_id=" + threadId, null);
                        deletedCount += deleteConversationsForThread(db, threadId);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                break;
            }
            // Empties both tables; the count adds the rows removed from each.
            case 13:
                deletedCount += db.delete("im_thread", null, null);
                deletedCount += db.delete("im_conversation", null, null);
                break;
        }
        // Signals both the requested URI and the thread list.
        if (deletedCount > 0) {
            notifyChange(uri);
            notifyThreadsChanged();
        }
        return deletedCount;
    }

    /**
     * Binds the id as an argument and returns the number of conversation rows removed.
     */
    private static int deleteConversationsForThread(SQLiteDatabase db, int threadId) {
        return db.delete("im_conversation", "thread_id = ? ", new String[]{String.valueOf(threadId)});
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns a URI for the new or reused row, or null for unmatched codes and when an existing
     * draft was overwritten.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri retUri = null;
        long inserted;
        SQLiteDatabase db = ValnorelDatabase.getInstance().getDatabase();
        int threadId;

        switch (URI_MATCHER.match(uri)) {
            case 2: {
                // thread_id must be present in values: getAsInteger returns null when it is
                // absent, and unboxing that to int throws NullPointerException.
                int val = values.getAsInteger("thread_id");
                String where = "thread_id=" + val + " AND type=3";
                Cursor cursor = db.query("im_conversation", THREAD_ID_PROJECTION, where, null, null, null, null);
                boolean draftExists = cursor.getCount() > 0;
                cursor.close();
                // Reuses an existing type 3 row of the thread instead of adding another: that row
                // is overwritten with all values, and the thread row's snippet and date are copied
                // from them. Otherwise type is forced to 3 and a new row is inserted.
                if (draftExists) {
                    db.update("im_conversation", values, where, null);
                    ContentValues cv = new ContentValues();
                    cv.put("snippet", values.getAsString("snippet"));
                    cv.put("date", values.getAsString("date"));
                    db.update("im_thread", cv, "_id=" + val, null);
                } else {
                    values.put("type", 3);
                    inserted = db.insert("im_conversation", null, values);
                    retUri = buildMessageUri(inserted, uri);
                }
                notifyThreadsChanged();
                break;
            }
            // Inserted as given, so the row's type comes from the caller.
            case 3:
                inserted = db.insert("im_conversation", null, values);
                retUri = buildMessageUri(inserted, uri);
                notifyThreadsChanged();
                break;
            // Forces type 1, then reads back the new row's thread id so that thread's conversation
            // URI is signalled as well as the thread list.
            case 5:
                values.put("type", 1);
                inserted = db.insert("im_conversation", null, values);
                retUri = buildMessageUri(inserted, uri);
                threadId = getThreadIdForId((int) inserted);
                notifyMessageChanged(threadId);
                notifyThreadsChanged();
                break;
            // Same as the previous case, with type forced to 6.
            case 8:
                values.put("type", 6);
                inserted = db.insert("im_conversation", null, values);
                retUri = buildMessageUri(inserted, uri);
                threadId = getThreadIdForId((int) inserted);
                notifyMessageChanged(threadId);
                notifyThreadsChanged();
                break;
            case 14: {
                // reuse an existing error row with the same message
                String errSelect = "error_message = ?";
                String[] errArgs = {String.valueOf(values.getAsString("error_message"))};
                Cursor cs = db.query("im_error", new String[]{"_id"},
                        errSelect, errArgs, null, null, null);
                long itemId;
                // A match returns the first matching row's id without writing the other values;
                // only an unseen message inserts a row.
                if (cs.getCount() > 0) {
                    cs.moveToFirst();
                    itemId = cs.getInt(0);
                } else {
                    itemId = db.insert("im_error", null, values);
                }
                cs.close();
                retUri = ContentUris.withAppendedId(ErrorUris.CONTENT_URI, itemId);
                notifyThreadsChanged();
                break;
            }
            // call_statistics_id is sent as an explicit null in place of any value the caller
            // supplied. A result of 0 or below raises SQLException (insert reports -1 on failure).
            // The returned URI appends the id to the request URI, and no change notification is
            // sent for this table.
            case 17:
                values.putNull("call_statistics_id");
                inserted = db.insert("call_statistics_table", null, values);
                if (inserted <= 0L) {
                    throw new SQLException("Problem while inserting into uri: " + uri);
                }
                retUri = ContentUris.withAppendedId(uri, inserted);
                break;
            default:
                break;
        }
        return retUri;
    }

    /**
     * Turns an insert result into ConversationUris.CONTENT_URI followed by msgId/<id>, so id 42
     * ends in msgId/42. An id of 0 or below throws SQLException naming the request URI.
     */
    private static Uri buildMessageUri(long id, Uri base) {
        if (id <= 0L) {
            throw new SQLException("Problem while inserting into uri: " + base);
        } else {
            return ConversationUris.CONTENT_URI.buildUpon().appendPath("msgId").appendPath(String.valueOf(id)).build();
        }
    }

    /**
     * Finds the thread of a single conversation row by its _id.
     */
    private static int getThreadIdForId(int messageId) {
        String select = "_id=" + messageId;
        return queryThreadId(select, null);
    }

    /**
     * Runs the selection on im_conversation and returns the thread_id of the first row, or 0 when
     * nothing matches. It opens the database itself, so static helpers can call it.
     */
    private static int queryThreadId(String select, String[] selectionArgs) {
        SQLiteDatabase database = ValnorelDatabase.getInstance().getDatabase();
        Cursor queryCursor = database.query("im_conversation",
                THREAD_ID_PROJECTION, select, selectionArgs, null, null, null);
        int threadId = 0;
        if (queryCursor.getCount() > 0) {
            queryCursor.moveToFirst();
            threadId = queryCursor.getInt(0);
        }
        queryCursor.close();
        return threadId;
    }

    /**
     * Appends the thread id to ConversationUris.CONTENT_URI; a failed lookup passes 0, which is
     * appended as is.
     */
    private void notifyMessageChanged(int threadId) {
        notifyChange(ContentUris.withAppendedId(ConversationUris.CONTENT_URI, threadId));
    }

    private void notifyThreadsChanged() {
        notifyChange(Uri.withAppendedPath(ThreadUris.CONTENT_URI, "simple"));
    }

    /**
     * The null observer means no observer is left out of the notification.
     */
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Nothing to set up: every operation fetches the database from ValnorelDatabase when it runs.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns a cursor for the matched code, or null when none matches. The caller's projection,
     * selection and sort order are passed through for every code except search.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String
            sortOrder) {
        Cursor result = null;
        SQLiteDatabase db = ValnorelDatabase.getInstance().getDatabase();
        switch (URI_MATCHER.match(uri)) {
            case 3:
                result = db.query("im_conversation", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 4:
                result = db.query("im_conversation", projection, buildIdSelection(uri,
                        "thread_id", selection), selectionArgs, null, null, sortOrder);
                // Registering this URI makes the cursor's observers hear of later notifyChange
                // calls on it.
                result.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case 10:
                result = db.query("im_thread", projection, buildIdSelection(uri, "_id", selection),
                        selectionArgs, null, null, sortOrder);
                break;
            case 1:
                result = db.query("im_thread", projection, selection, selectionArgs, null, null, sortOrder);
                // threads/simple is the URI that notifyThreadsChanged signals, so this cursor
                // refreshes after every write that calls it.
                result.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case 2:
                result = db.query("im_conversation", projection, combineSelection("type=3", selection),
                        selectionArgs, null, null, sortOrder);
                break;
            case 5:
                result = db.query("im_conversation", projection, combineSelection("type=1", selection),
                        selectionArgs, null, null, sortOrder);
                break;
            case 7:
                result = db.query("im_conversation", projection, buildIdSelection(uri, "_id", selection),
                        selectionArgs, null, null, sortOrder);
                break;
            case 15:
                result = db.query("im_error", projection, buildIdSelection(uri,
                        "_id", selection), selectionArgs, null, null, sortOrder);
                break;
            case 8:
                result = db.query("im_conversation", projection, combineSelection("type=6", selection),
                        selectionArgs, null, null, sortOrder);
                break;
            // The parentheses keep the OR grouped when the caller's selection is joined with AND.
            // Without them, "type=5 OR type=6 AND read=0" would bind as "type=5 OR (type=6 AND
            // read=0)".
            case 6:
                result = db.query("im_conversation", projection,
                        combineSelection("(type=5 OR type=6)", selection)
                        , selectionArgs, null, null, sortOrder);
                break;
            // Reads the pattern query parameter; the pattern "hi" gives the arguments "%hi%",
            // "hi%" and "%hi". Projection and ordering are fixed, and the caller's projection,
            // selection and sort order are ignored.
            case 16: {
                String searchFor = uri.getQueryParameter("pattern");

                String searchSelection = "message LIKE ? OR message LIKE ? OR message LIKE ?";
                String[] searchArgs = {"%" + searchFor + "%", searchFor + "%", "%" + searchFor};

                String[] searchProjection = {"thread_id", "address", "message", "_id"};

                result = db.query("im_conversation", searchProjection, searchSelection, searchArgs
                        , null, null, "thread_id ASC, date DESC");
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Updates conversation rows only, for codes 4, 5, 9 and 7, and returns the row count.
     * Notifications fire only when at least one row changed and use the thread id found for the
     * update.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = ValnorelDatabase.getInstance().getDatabase();
        int updatedRows = 0;
        int threadId = 0;
        String newSelection;
        switch (URI_MATCHER.match(uri)) {
            case 4:
                updatedRows = database.update("im_conversation", values, buildIdSelection(uri,
                        "thread_id", selection), selectionArgs);
                // For conversations/<n> the thread id comes straight from the path.
                threadId = Integer.valueOf(uri.getLastPathSegment());
                break;
            case 5:
                newSelection = combineSelection("type=1", selection);
                updatedRows = database.update("im_conversation", values, newSelection, selectionArgs);
                // The lookup runs after the update with the same selection, so it sees the new
                // values. It takes the first matching row's thread (0 if none), so when the rows
                // span several threads only that one gets the per-thread notification.
                threadId = queryThreadId(newSelection, selectionArgs);
                break;
            case 9:
                newSelection = combineSelection("type=4", selection);
                updatedRows = database.update("im_conversation", values, newSelection, selectionArgs);
                threadId = queryThreadId(newSelection, selectionArgs);
                break;
            case 7:
                newSelection = buildIdSelection(uri, "_id", selection);
                updatedRows += database.update("im_conversation", values, newSelection, selectionArgs);
                threadId = queryThreadId(newSelection, selectionArgs);
                break;
        }
        if (updatedRows > 0) {
            notifyMessageChanged(threadId);
            notifyThreadsChanged();
        }
        return updatedRows;
    }

    /**
     * A URI ending in 7, column thread_id and selection "read=0" give "thread_id = 7 AND read=0".
     * A null or empty selection gives just "thread_id = 7".
     */
    private static String buildIdSelection(Uri uri, String idColumn, String selection) {
        String id = uri.getLastPathSegment();
        String newSelection = idColumn + " = " + id;
        if (selection != null && !selection.equals("")) {
            newSelection += " AND " + selection;
        }
        return newSelection;
    }

    /**
     * "type=1" with "read=0" gives "type=1 AND read=0"; a null or empty custom selection returns
     * the type condition alone.
     */
    private static String combineSelection(String typeSelection, String customSelection) {
        if (customSelection != null && !customSelection.equals("")) {
            return typeSelection + " AND " + customSelection;
        }
        return typeSelection;
    }
}

/*
 * Keeps one writable SQLite connection in a lazily created shared object and offers typed reads
 * and writes over tables for accounts, constants, codecs, call and network statistics, number
 * prefixes, certificates, message threads and SSL cert data. Most reads run a query, copy each
 * cursor row into a new model object through its readCursor or readFromCursor, close the cursor,
 * and on SQLException log and return an empty list, null or zero. Codec reads pass each row
 * through purchase and premium checks that can turn enabled off, so the returned objects may
 * differ from the stored flags. Writes report whether at least one row changed, or return the new
 * row id from insertOrThrow. Callers reach every method through getInstance.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.List;

public class ValnorelDatabase {
    /**
     * The single shared object, built on the first getInstance call; this class never clears it.
     */
    private static ValnorelDatabase inst = null;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    /**
     * Set to true only after the writable database has opened; several readers and setters check
     * it and fall back to an empty list, null, zero or false, while the other methods use db
     * without checking.
     */
    private boolean ready;

    private ValnorelDatabase() {
        this.ready = false;
        dbHelper = new DatabaseHelper(ValnorelApp.getContext());
        // If opening throws, the exception leaves the constructor, inst stays null and a later
        // getInstance call tries again.
        db = dbHelper.getWritableDatabase();
        ready = true;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ValnorelDatabase getInstance() {
        if (inst == null) {
            inst = new ValnorelDatabase();
        }
        return inst;
    }

    /**
     * Writes made through the raw connection skip the codec restriction and default-account logic
     * kept in this class.
     */
    public final SQLiteDatabase getDatabase() {
        return this.db;
    }

    public final long insertAccount(Account account) {
        // insertOrThrow throws SQLException on a constraint failure instead of returning -1; on
        // success it returns the rowid of the new row.
        return this.db.insertOrThrow("account", null, account.toContentValues());
    }

    public final List<Account> getAllAccounts() {
        return queryAccounts(null);
    }

    /**
     * whereClause goes in as the selection with no bound arguments, and null selects every row;
     * there is no orderBy, so rows come back in whatever order SQLite returns them.
     */
    public final List<Account> queryAccounts(String whereClause) {
        ArrayList<Account> accounts = new ArrayList();
        if (this.ready) {
            try {
                Cursor cursor = this.db.query("account", Account.columnNames, whereClause, null, null, null, null);
                int cnt = cursor.getCount();
                // With an empty result moveToFirst finds no row, but cnt is 0, so the loop body
                // never runs.
                cursor.moveToFirst();
                for (int i = 0; i < cnt; i++) {
                    Account acc = new Account();
                    acc.readCursor(cursor);
                    accounts.add(acc);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Exception on query get all accounts", e);
            }
        }
        return accounts;
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query throws.
     */
    public final Account getAccount(long accountID) {
        try {
            Cursor cursor = this.db.query("account", Account.columnNames, "account_id=" + accountID, null, null, null,
                    null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Account account = new Account();
                account.readCursor(cursor);
                cursor.close();
                return account;
            } else {
                cursor.close();
            }
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get account", e);
        }
        return null;
    }

    public final Account getAccountByName(String name) {
        try {
            // The name is bound as a ? argument; String.valueOf turns a null name into the text
            // "null", so a null name matches only an account whose name is literally "null".
            Cursor cursor = this.db.query("account", Account.columnNames, "name=?", new String[]{String.valueOf(name)},
                    null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Account account = new Account();
                account.readCursor(cursor);
                cursor.close();
                return account;
            } else {
                cursor.close();
            }
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get account", e);
        }
        return null;
    }

    /**
     * When several rows have is_default = 1, the first row SQLite returns is used.
     */
    public final Account getDefaultAccount() {
        try {
            Cursor cursor = this.db.query("account", Account.columnNames, "is_default = 1", null, null, null,
                    null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Account acc = new Account();
                acc.readCursor(cursor);
                cursor.close();
                return acc;
            } else {
                cursor.close();
            }
        } catch (SQLException sqlex) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get default account", sqlex);
        }
        return null;
    }

    public final boolean updateAccount(Account account) {
        // Rows are matched by the account's id, so the result is false when no stored row has that
        // id.
        return this.db.update("account", account.toContentValues(), "account_id=" + account.getAccountId(), null) > 0;
    }

    public final boolean setAccountActive(int accID, boolean isActive) {
        ContentValues values = new ContentValues();
        boolean result = false;
        // When not ready nothing is written and false is returned; the flag is stored as the
        // integer 1 or 0.
        if (this.ready) {
            values.put("is_active", isActive ? 1 : 0);
            result = this.db.update("account", values, "account_id=" + accID, null) > 0;
        }
        return result;
    }

    /**
     * Counts rows by fetching only the account_id column and taking the cursor's row count; the
     * result is 0 on error or when not ready.
     */
    public final int countActiveAccounts() {
        int activeAccountCount = 0;
        if (this.ready) {
            try {
                String[] columns = new String[]{"account_id"};
                Cursor cursor = this.db.query("account", columns, "is_active = 1", null, null, null,
                        null);
                activeAccountCount = cursor.getCount();
                cursor.close();
            } catch (SQLException mSQLException) {
                DebugLogger.error("ValnorelDatabase", "Exception on query count active accounts", mSQLException);
            }

        }
        return activeAccountCount;
    }

    public final int countAllAccounts() {
        int accountCount = 0;
        if (this.ready) {
            try {
                String[] columns = new String[]{"account_id"};
                Cursor cursor = this.db.query("account", columns, null, null, null, null, null);
                accountCount = cursor.getCount();
                cursor.close();
            } catch (SQLException mSQLException) {
                DebugLogger.error("ValnorelDatabase", "Exception on query count all accounts", mSQLException);
            }

        }
        return accountCount;
    }

    /**
     * Clears is_default on every row, then sets it on the given account. Example: rows 1, 2 and 3
     * with 2 as default, called with account 3; the first update touches 3 rows and the second
     * marks row 3, so the result is true.
     */
    public final boolean setDefaultAccount(Account account) {
        ContentValues values = new ContentValues();
        boolean isUpdated = false;
        if (this.ready) {
            ContentValues defaultValues = new ContentValues();
            boolean isNonActive = false;
            if (this.ready) {
                defaultValues.put("is_default", 0);
                isNonActive = this.db.update("account", defaultValues, null, null) > 0;
            }
            // The second update runs only when the first changed a row, so an empty table returns
            // false without trying it.
            if (isNonActive) {
                values.put("is_default", 1);
                isUpdated = this.db.update("account", values, "account_id=" + account.getAccountId(), null) > 0;
            }
        }
        return isUpdated;
    }

    public final boolean deactivateAllAccounts() {
        ContentValues values = new ContentValues();
        values.put("is_active", 0);
        // Returns false when the table has no rows.
        return this.db.update("account", values, null, null) > 0;
    }

    public final boolean deleteAccount(Account account) {
        // The check uses the in-memory flag, not the stored one. Before deleting a default
        // account, the account with the smallest other id becomes default. Example: ids 4
        // (default), 7 and 9; deleting 4 marks 7, then removes 4. When it is the only account, the
        // subquery gives NULL and no row is updated.
        if (account.isDefault()) {
            ContentValues values = new ContentValues();
            values.put("is_default", 1);
            this.db.update("account", values,
                    "account_id= (SELECT MIN(account_id) FROM account WHERE account_id!=" + account.getAccountId() + ")",
                    null);
        }

        // True when a row with that id existed and was removed.
        return this.db.delete("account", "account_id=" + account.getAccountId(), null) > 0;
    }

    public final boolean deleteAllAccounts() {
        return this.db.delete("account", null, null) > 0;
    }

    /**
     * sqlite_sequence holds the last AUTOINCREMENT value for each table; a table with no row there
     * yields 0. No try block here, so an SQLException reaches the caller.
     */
    public final long getSequenceValue(String tableName) {
        long seq = 0L;
        Cursor cursor = this.db.query("sqlite_sequence", new String[]{"seq"}, "name = ?",
                new String[]{tableName}, null, null, null, null);
        if (cursor.moveToFirst()) {
            seq = cursor.getLong(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        return seq;
    }

    /**
     * Returns null when the key is absent, when ConstantColumns.columnNames lacks a value column,
     * when the stored value is null, or when the query fails.
     */
    public final String getConstant(String name) {
        String value = null;
        try {
            Cursor cursor = this.db.query("constant", ConstantColumns.columnNames,
                    "key = ?",
                    new String[]{String.valueOf(name)}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int valueIdx = cursor.getColumnIndex("value");
                if (valueIdx != -1) {
                    value = cursor.getString(valueIdx);
                }
            }
            cursor.close();
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get constant value. Key = " + name, e);
        }
        return value;
    }

    public final boolean setConstant(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // Only changes an existing key; when the key is absent nothing is inserted and the result
        // is false.
        return this.db.update("constant", values, "key = ?", new String[]{String.valueOf(name)}) > 0;
    }

    /**
     * Reads general_codec in codec_order and keeps codec_type on each object so the general audio
     * and video getters can filter by it.
     */
    public final List<CodecInfo> getAllCodecs() {
        ArrayList<CodecInfo> codecs = new ArrayList();
        if (this.ready) {
            try {
                Cursor cursor = queryGeneralCodecs();
                int cnt = cursor.getCount();
                cursor.moveToFirst();
                for (int i = 0; i < cnt; i++) {
                    Codec codec = new GeneralCodec(new GeneralCodecColumns());
                    codec.id = cursor.getInt(cursor.getColumnIndex("codec_id"));
                    codec.name = cursor.getString(cursor.getColumnIndex("name"));
                    codec.enumName = cursor.getString(cursor.getColumnIndex("enum_name"));
                    codec.active = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
                    codec.enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                    // The restrictions run after enabled is read and before the object is kept.
                    // Each one acts only on its own enum names, so calling all three on every row
                    // is harmless. Example: a stored G729 row with is_enabled 1 comes back
                    // disabled when G729 is not purchased.
                    applyG729Restriction(codec);
                    applyWideBandRestriction(codec);
                    applyH264Restriction(codec);
                    codec.order = cursor.getInt(cursor.getColumnIndex("codec_order"));
                    codec.confId = cursor.getInt(cursor.getColumnIndex("codec_conf_id"));
                    codec.codecType = cursor.getString(cursor.getColumnIndex("codec_type"));
                    codecs.add(codec);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Error occurred while get all codecs", e);
            }
        }
        return codecs;
    }

    /**
     * An accountId of -1 means no account: the general table is read and both codec kinds are
     * built from it. Any other id reads a per-account table, where "audio_codec" picks
     * account_codec and any other value picks account_video_codec. Every query is sorted by
     * codec_order.
     */
    private List<CodecInfo> getAccountCodecs(int accountId, String codecType) {
        ArrayList<CodecInfo> codecs = new ArrayList<>();
        if (this.ready) {
            try {
                Cursor cursor;
                if (accountId != -1) {
                    if (codecType.equals("audio_codec")) {
                        cursor = this.db.query("account_codec", AccountAudioCodecColumns.COLUMNS,
                                "account_id = " + accountId, null, null, null, "codec_order");
                    } else {
                        cursor = this.db.query("account_video_codec", AccountVideoCodecColumns.COLUMNS,
                                "account_id = " + accountId, null, null, null, "codec_order");
                    }
                } else {
                    cursor = queryGeneralCodecs();
                }

                int cnt = cursor.getCount();
                cursor.moveToFirst();
                // Per-account rows do not read codec_type, so codecType is not assigned here.
                // Audio objects get the G729 and wide-band checks; video objects get only the H264
                // check.
                if (accountId != -1) {
                    for (int i = 0; i < cnt; i++) {
                        Codec codec;
                        if (codecType.equals("audio_codec")) {
                            codec = new AccountAudioCodec(new AccountAudioCodecColumns());
                            codec.id = cursor.getInt(cursor.getColumnIndex("account_codec_id"));
                            codec.accountId = cursor.getInt(cursor.getColumnIndex("account_id"));
                            codec.name = cursor.getString(cursor.getColumnIndex("name"));
                            codec.enumName = cursor.getString(cursor.getColumnIndex("enum_name"));
                            codec.active = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
                            codec.enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                            applyG729Restriction(codec);
                            applyWideBandRestriction(codec);
                            codec.order = cursor.getInt(cursor.getColumnIndex("codec_order"));
                            codec.confId = cursor.getInt(cursor.getColumnIndex("codec_conf_id"));
                        } else {
                            codec = new AccountVideoCodec(new AccountVideoCodecColumns());
                            codec.id = cursor.getInt(cursor.getColumnIndex("account_codec_id"));
                            codec.accountId = cursor.getInt(cursor.getColumnIndex("account_id"));
                            codec.name = cursor.getString(cursor.getColumnIndex("name"));
                            codec.enumName = cursor.getString(cursor.getColumnIndex("enum_name"));
                            codec.active = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
                            codec.enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                            applyH264Restriction(codec);
                            codec.order = cursor.getInt(cursor.getColumnIndex("codec_order"));
                            codec.confId = cursor.getInt(cursor.getColumnIndex("codec_conf_id"));
                        }
                        codecs.add(codec);
                        cursor.moveToNext();
                    }
                } else {
                    // Every general row becomes an object of the requested kind, whatever its
                    // codec_type. codecType is copied so that getVideoCodecs and getAudioCodecs
                    // can drop rows of the other kind.
                    for (int i = 0; i < cnt; i++) {
                        Codec codec;
                        if (codecType.equals("audio_codec")) {
                            codec = new AccountAudioCodec(new AccountAudioCodecColumns());
                            // id 0 and accountId -1 mark objects that are not backed by a row in
                            // an account table.
                            codec.id = 0;
                            codec.accountId = accountId;
                            codec.name = cursor.getString(cursor.getColumnIndex("name"));
                            codec.enumName = cursor.getString(cursor.getColumnIndex("enum_name"));
                            codec.active = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
                            codec.enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                            applyG729Restriction(codec);
                            applyWideBandRestriction(codec);
                            codec.order = cursor.getInt(cursor.getColumnIndex("codec_order"));
                            codec.codecType = cursor.getString(cursor.getColumnIndex("codec_type"));
                        } else {
                            codec = new AccountVideoCodec(new AccountVideoCodecColumns());
                            codec.id = 0;
                            codec.accountId = accountId;
                            codec.name = cursor.getString(cursor.getColumnIndex("name"));
                            codec.enumName = cursor.getString(cursor.getColumnIndex("enum_name"));
                            codec.active = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
                            codec.enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                            applyH264Restriction(codec);
                            codec.order = cursor.getInt(cursor.getColumnIndex("codec_order"));
                            codec.codecType = cursor.getString(cursor.getColumnIndex("codec_type"));
                        }
                        codecs.add(codec);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Error occurred while get all account codecs", e);
            }
        }
        return codecs;
    }

    /**
     * Keeps entries whose codecType is null, which is the case for per-account rows, or equals
     * "video_codec". Example: with accountId -1 and a general table holding both types, only the
     * video rows remain.
     */
    public final List<CodecInfo> getVideoCodecs(int accountId) {
        List<CodecInfo> onlyVideoCodecs = new ArrayList<>();
        List<CodecInfo> videoCodecs = getAccountCodecs(accountId, "video_codec");
        for (int i = 0; i < videoCodecs.size(); i++) {
            if (videoCodecs.get(i).codecType != null) {
                if (videoCodecs.get(i).codecType.equals("video_codec")) {
                    onlyVideoCodecs.add(videoCodecs.get(i));
                }
            } else {
                onlyVideoCodecs.add(videoCodecs.get(i));
            }
        }
        return onlyVideoCodecs;
    }

    /**
     * Same filter as getVideoCodecs but keeps entries whose codecType is null or equals
     * "audio_codec".
     */
    public final List<CodecInfo> getAudioCodecs(int accountId) {
        List<CodecInfo> onlyAudioCodecs = new ArrayList<>();
        List<CodecInfo> audioCodecs = getAccountCodecs(accountId, "audio_codec");

        for (int i = 0; i < audioCodecs.size(); i++) {
            if (audioCodecs.get(i).codecType != null) {
                if (audioCodecs.get(i).codecType.equals("audio_codec")) {
                    onlyAudioCodecs.add(audioCodecs.get(i));
                }
            } else {
                onlyAudioCodecs.add(audioCodecs.get(i));
            }
        }

        return onlyAudioCodecs;
    }

    /**
     * Filters getAllCodecs by the codec_type read from the general table.
     */
    public final List<CodecInfo> getGeneralVideoCodecs() {
        List<CodecInfo> onlyVideoCodecs = new ArrayList<>();
        List<CodecInfo> allCodecs = getAllCodecs();

        for (int i = 0; i < allCodecs.size(); ++i) {
            if (allCodecs.get(i).codecType.equals("video_codec")) {
                onlyVideoCodecs.add(allCodecs.get(i));
            }
        }

        return onlyVideoCodecs;
    }

    public final List<CodecInfo> getGeneralAudioCodecs() {
        List<CodecInfo> onlyAudioCodecs = new ArrayList<>();
        List<CodecInfo> allCodecs = this.getAllCodecs();

        for (int i = 0; i < allCodecs.size(); ++i) {
            if (allCodecs.get(i).codecType.equals("audio_codec")) {
                onlyAudioCodecs.add(allCodecs.get(i));
            }
        }

        return onlyAudioCodecs;
    }

    /**
     * Audio entries come first, then video. With -1 the general table is read twice and nothing is
     * filtered, so each general row appears once as an audio object and once as a video object.
     */
    public final List<CodecInfo> getAllAccountCodecs(int accountId) {
        ArrayList<CodecInfo> allCodecs = new ArrayList();
        List<CodecInfo> audioCodecs = this.getAccountCodecs(accountId, "audio_codec");
        List<CodecInfo> videoCodecs = this.getAccountCodecs(accountId, "video_codec");
        allCodecs.addAll(audioCodecs);
        allCodecs.addAll(videoCodecs);
        return allCodecs;
    }

    /**
     * Can only turn enabled off, never on; a stored false stays false whether or not the codec was
     * purchased.
     */
    private static void applyG729Restriction(Codec codec) {
        if (!ValnorelApp.getInstance().isG729Purchased() && codec.enumName.equals("CODEC_G729")) {
            codec.enabled = false;
        }
    }

    private static void applyH264Restriction(Codec codec) {
        if (!ValnorelApp.getInstance().isH264Purchased() && codec.enumName.equals("CODEC_H264")) {
            codec.enabled = false;
        }
    }

    /**
     * Disables the listed wide-band, Opus, G722, G726 and Speex names unless AppConfig reports a
     * premium account; this list matches the IN list in setWideBandFlag.
     */
    private static void applyWideBandRestriction(Codec codec) {
        if (!AppConfig.isPremiumAccount() && (codec.enumName.equals("CODEC_OPUS_WIDE") || codec.enumName.equals("CODEC_G722") ||
                codec.enumName.equals("CODEC_G726") || codec.enumName.equals("CODEC_SPEEX_WIDE") || codec.enumName.equals("CODEC_SPEEX_ULTRA")
                || codec.enumName.equals("CODEC_OPUS_NARROW") || codec.enumName.equals("CODEC_OPUS_SUPER") || codec.enumName.equals("CODEC_OPUS_FULL"))) {
            codec.enabled = false;
        }
    }

    private Cursor queryGeneralCodecs() {
        // Fetches the columns in GeneralCodecColumns.codecColumnNames, ordered by codec_order, for
        // both getAllCodecs and the -1 path of getAccountCodecs.
        return this.db.query("general_codec", GeneralCodecColumns.codecColumnNames, null, null, null, null, "codec_order");
    }

    /**
     * Writes every field except id and codecType. codecTable and idColumn choose the table and the
     * key column, for example an account table keyed by account_codec_id. Android stores Boolean
     * values as 1 or 0, which matches the "== 1" checks on read.
     */
    public final boolean updateCodec(CodecInfo codec, String codecTable, String idColumn) {
        ContentValues values = new ContentValues();
        values.put("account_id", Integer.valueOf(codec.accountId));
        values.put("name", codec.name);
        values.put("enum_name", codec.enumName);
        values.put("is_active", Boolean.valueOf(codec.active));
        values.put("is_enabled", Boolean.valueOf(codec.enabled));
        values.put("codec_order", Integer.valueOf(codec.order));
        values.put("codec_conf_id", Integer.valueOf(codec.confId));
        return this.db.update(codecTable, values, idColumn + "=" + codec.id, null) > 0;
    }

    /**
     * Finds the id of the audio codec at a given position in an account's list; 0 means no such
     * row, no such column, or a failed query.
     */
    public final int getAccountCodecId(int accountId, int codecOrder) {
        int codecId = 0;
        try {
            Cursor cursor = this.db.query("account_codec", AccountAudioCodecColumns.COLUMNS,
                    "account_id=" + accountId + " AND codec_order=" + codecOrder, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("account_codec_id");
                if (idx != -1) {
                    codecId = cursor.getInt(idx);
                }
            }
            cursor.close();
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get account codec", e);
        }
        return codecId;
    }

    /**
     * Same lookup as getAccountCodecId, but in account_video_codec.
     */
    public final int getAccountVideoCodecId(int accountId, int codecOrder) {
        int codecId = 0;

        try {
            Cursor cursor = this.db.query("account_video_codec", AccountVideoCodecColumns.COLUMNS,
                    "account_id=" + accountId + " AND codec_order=" + codecOrder, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("account_codec_id");
                if (idx != -1) {
                    codecId = cursor.getInt(idx);
                }
            }

            cursor.close();
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get account codec", e);
        }

        return codecId;
    }

    public final boolean setG729Enabled(boolean enabled) {
        // Changes is_enabled for G729 in the general table and in both account tables.
        return this.setG729Flag("is_enabled", enabled);
    }

    public final boolean activateG729() {
        // Only sets is_active to true; nothing in this class clears it.
        return this.setG729Flag("is_active", true);
    }

    public final boolean setH264Enabled(boolean enabled) {
        return this.setH264Flag("is_enabled", enabled);
    }

    public final boolean activateH264() {
        return this.setH264Flag("is_active", true);
    }

    private boolean setG729Flag(String flagName, boolean flagVal) {
        return this.updateCodecFlag(flagName, flagVal, "enum_name = \"CODEC_G729\"");
    }

    private boolean setH264Flag(String flagName, boolean flagVal) {
        return this.updateCodecFlag(flagName, flagVal, "enum_name = \"CODEC_H264\"");
    }

    /**
     * Applies the same flag to matching rows in the general, account audio and account video
     * tables. The result is true only when the general table changed and at least one account
     * table changed. Example: G729 in general_codec and account_codec but in no video table gives
     * true; no account rows at all gives false even though the general row was updated.
     */
    private boolean updateCodecFlag(String flagName, boolean flagVal, String conditions) {
        ContentValues values = new ContentValues();
        values.put(flagName, flagVal);
        boolean isUpdated1 = this.db.update("general_codec", values, conditions, null) > 0;
        boolean isUpdated2 = this.db.update("account_codec", values, conditions, null) > 0;
        boolean isUpdated3 = this.db.update("account_video_codec", values, conditions, null) > 0;

        return isUpdated1 && (isUpdated2 || isUpdated3);
    }

    public final boolean setWideBandFlag(String flagName, boolean flagVal) {
        // flagName is used directly as the column name, so it must be one of the codec flag
        // columns such as is_active or is_enabled.
        String WIDE_BAND_CODECS_CONDITION = "enum_name IN (\"CODEC_OPUS_WIDE\",\"CODEC_G722\" ,\"CODEC_G726\" ," +
                "\"CODEC_SPEEX_WIDE\" ," + "\"CODEC_SPEEX_ULTRA\" ," + "\"CODEC_OPUS_NARROW\" ," + "\"CODEC_OPUS_SUPER\" ," +
                "\"CODEC_OPUS_FULL\" )";
        return this.updateCodecFlag(flagName, flagVal, WIDE_BAND_CODECS_CONDITION);
    }

    /**
     * The array has one slot per account in query order; rows with a null customer sid keep 0. The
     * result is null when not ready or when the query throws before the array is made.
     */
    public final int[] getDomainIds() {
        int[] accountIds = null;
        if (this.ready) {
            try {
                Cursor cursor = this.db.query("account", Account.columnNames, null, null, null, null,
                        null);
                int cnt = cursor.getCount();
                cursor.moveToFirst();
                accountIds = new int[cnt];

                for (int i = 0; i < cnt; i++) {
                    Account acc = new Account();
                    acc.readCursor(cursor);
                    if (acc.getCustomerSid() != null) {
                        // Integer.valueOf parses the customer sid as a decimal number, which is
                        // then unboxed into the slot.
                        accountIds[i] = Integer.valueOf(acc.getCustomerSid());
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Exception on query get all accounts", e);
            }
        }

        return accountIds;
    }

    public final void clearCallStatistics() {
        // Removes every row in the call statistics table.
        this.db.delete("call_statistics_table", null, null);
    }

    /**
     * Returns the first row for this native_dialer_id, or null; the failure is logged as a string
     * rather than with the exception.
     */
    public final CallStatistic getCallStatistics(long nativeDialerID) {
        try {
            Cursor cursor = this.db.query("call_statistics_table", CallStatistic.COLUMNS,
                    "native_dialer_id=" + nativeDialerID, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                CallStatistic stats = new CallStatistic();
                stats.readFromCursor(cursor);
                cursor.close();
                return stats;
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get getCallStat",
                    mSQLException.toString());
        }
        return null;
    }

    public final boolean updateNumberPrefix(NumberPrefix numberPrefix) {
        // Matches rows on account_id; false when that account has no prefix row, since nothing is
        // inserted here.
        return this.db.update("number_prefix", numberPrefix.toContentValues(), "account_id=" + numberPrefix.getAccountId(), null) > 0;
    }

    /**
     * Returns the first prefix row for the account, or null when there is none or the query fails.
     */
    public final NumberPrefix getNumberPrefix(long accountID) {
        try {
            Cursor cursor = this.db.query("number_prefix", NumberPrefix.COLUMNS,
                    "account_id=" + accountID, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                NumberPrefix numberPrefix = new NumberPrefix();
                numberPrefix.readFromCursor(cursor);
                cursor.close();
                return numberPrefix;
            }
            cursor.close();
        } catch (SQLException e) {
            DebugLogger.error("ValnorelDatabase", "Exception on query get number prefix", e);
        }

        return null;
    }

    public final long insertCertificate(Certificate certificate) {
        return this.db.insertOrThrow("cert_table", null, certificate.toContentValues());
    }

    /**
     * Reads every certificate row in the order SQLite returns them; empty when not ready or on
     * error.
     */
    public final List<Certificate> getAllCertificates() {
        ArrayList<Certificate> certificates = new ArrayList();
        if (this.ready) {
            try {
                Cursor cursor = this.db.query("cert_table", Certificate.COLUMNS, null,
                        null, null, null, null);
                int cnt = cursor.getCount();
                cursor.moveToFirst();

                for (int i = 0; i < cnt; ++i) {
                    Certificate certificate = new Certificate();
                    certificate.readFromCursor(cursor);
                    certificates.add(certificate);
                    cursor.moveToNext();
                }

                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Exception on query get all Certificate", e);
            }
        }

        return certificates;
    }

    public final void clearCertificates() {
        // execSQL removes every row but, unlike delete, reports no count.
        this.db.execSQL("DELETE FROM cert_table");
    }

    public final long insertNetworkStatistic(NetworkStatistic networkStatistic) {
        return this.db.insertOrThrow("network_statistic_table", null, networkStatistic.toContentValues());
    }

    public final void clearNetworkStatistics() {
        this.db.delete("network_statistic_table", null, null);
    }

    /**
     * Returns null when there is no row for this id or the query fails. The failure is logged
     * through DebugLogger.debug, not DebugLogger.error.
     */
    public final NetworkStatistic getNetworkStatistic(long nativeDialerId) {
        try {
            Cursor cursor = this.db.query("network_statistic_table", NetworkStatistic.COLUMNS,
                    "native_dialer_id=" + nativeDialerId, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                NetworkStatistic stats = new NetworkStatistic();
                stats.readFromCursor(cursor);
                cursor.close();
                return stats;
            }

            cursor.close();
        } catch (SQLException mSQLException) {
            DebugLogger.debug("Exception on query get NetworkStatistic", mSQLException.toString());
        }

        return null;
    }

    /**
     * Sets the count to zero for one thread; when no thread has that id nothing changes and
     * nothing is reported.
     */
    public final void resetMissedMessageCount(long threadId) {
        ContentValues values = new ContentValues(1);
        values.put("missed_message_count", 0);
        this.db.update("im_thread", values, "_id=" + threadId, null);
    }

    /**
     * The message thread with this address; a new empty thread is made when there is none.
     */
    public final long getOrCreateThreadId(String address) {
        Cursor cursor = this.db.query("im_thread", new String[]{"_id"}, "address = ?", new String[]{address}, null,
                null, null);
        try {
            // The cursor is closed in finally, including on the early return.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        // The date is the current time in milliseconds; the return value is the rowid that
        // insertOrThrow reports for the new row.
        values.put("date", System.currentTimeMillis());
        return this.db.insertOrThrow("im_thread", null, values);
    }

    public final long insertSslCertData(SslCertData certData) {
        return this.db.insertOrThrow("ssl_cert_data_table", null, certData.toContentValues());
    }

    public final void clearSslCertData() {
        // Removes every stored SSL cert data row and reports no count.
        this.db.execSQL("DELETE FROM ssl_cert_data_table");
    }

    /**
     * Reads every SSL cert data row in storage order; empty when not ready or on error.
     */
    public final List<SslCertData> getAllSslCertData() {
        ArrayList<SslCertData> sslCerts = new ArrayList();
        if (this.ready) {
            try {
                Cursor cursor = this.db.query("ssl_cert_data_table", SslCertData.COLUMNS, null,
                        null, null, null, null);
                int cnt = cursor.getCount();
                cursor.moveToFirst();

                for (int i = 0; i < cnt; ++i) {
                    SslCertData sslCert = new SslCertData();
                    sslCert.readFromCursor(cursor);
                    sslCerts.add(sslCert);
                    cursor.moveToNext();
                }

                cursor.close();
            } catch (SQLException e) {
                DebugLogger.error("ValnorelDatabase", "Exception on query get SSLCertData", e);
            }
        }

        return sslCerts;
    }
}

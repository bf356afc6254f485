/*
 * Opens the app's SQLite file through SQLiteOpenHelper and, when the file is first created, builds
 * its schema and seed rows in one pass: the statements in TABLES in order, then the account
 * trigger, the general codec rows and the constant row. The two message triggers keep each
 * thread's summary columns in step with its messages, so code that inserts or deletes conversation
 * rows gets updated thread counts without writing to im_thread itself.
 */
package valnorel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's database: the tables ValnorelDatabase and ValnorelContentProvider use, the
 * account insert trigger, the general codec set and the running-flag constant.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "valnorel.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a new file gets
	 * onCreate, and a file with a lower version gets onUpgrade.
	 */
	private static final int VERSION = 1;

	/**
	 * These run in array order, so the two triggers at the end find im_thread and im_conversation
	 * already created. In the insert trigger each comparison yields 0 or 1, and a null type counts
	 * as 0. A type 1 row adds 1 to both counters, a type 3 row adds 0 to both, and any other type
	 * adds 1 to message_count only. The delete trigger subtracts only from message_count, so
	 * missed_message_count does not drop when a message is deleted.
	 */
	private static final String[] TABLES = {
			"CREATE TABLE account (account_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT, host TEXT, authentication_user TEXT, outbound_proxy TEXT, caller_id TEXT, caller_number TEXT, context TEXT, type TEXT, use_specific_codec_setup INTEGER, is_active INTEGER DEFAULT 0, is_default INTEGER DEFAULT 0, enable_on_start INTEGER, registration_expiry_time TEXT, transport_type TEXT, use_stun TEXT, stun_server TEXT, stun_port TEXT, stun_refresh_period TEXT, use_rport_for_signaling INTEGER, use_rport_for_media INTEGER, dtmf_style TEXT, balance_url TEXT, rate_url TEXT, ringtone_url TEXT, customer_sid TEXT, use_zrtp INTEGER, use_srtp INTEGER, enable_presence INTEGER, enable_ipv6 INTEGER, keep_alive_type TEXT, keep_alive_time_out TEXT, use_preconditions INTEGER, enable_user_reg_event INTEGER, voicemail_extensions TEXT, enable_video_fmtp INTEGER)",
			"CREATE TABLE general_codec (codec_id INTEGER PRIMARY KEY, account_id INTEGER, name TEXT, enum_name TEXT, codec_order INTEGER, is_enabled INTEGER, is_active INTEGER, codec_conf_id INTEGER, codec_type TEXT)",
			"CREATE TABLE account_codec (account_codec_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER, name TEXT, enum_name TEXT, codec_order INTEGER, is_active INTEGER, is_enabled INTEGER, codec_conf_id INTEGER)",
			"CREATE TABLE account_video_codec (account_codec_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER, name TEXT, enum_name TEXT, codec_order INTEGER, is_active INTEGER, is_enabled INTEGER, codec_conf_id INTEGER)",
			"CREATE TABLE number_prefix (account_id INTEGER PRIMARY KEY, use_number_routing INTEGER, strip_characters TEXT, international_prefix TEXT, international_prefix_other TEXT)",
			"CREATE TABLE constant (key TEXT PRIMARY KEY, value TEXT)",
			"CREATE TABLE call_statistics_table (call_statistics_id INTEGER PRIMARY KEY AUTOINCREMENT, native_dialer_id INTEGER, account_id INTEGER, codec TEXT, quality REAL)",
			"CREATE TABLE network_statistic_table (network_statistic_id INTEGER PRIMARY KEY AUTOINCREMENT, native_dialer_id INTEGER, network_type TEXT, packet_loss REAL, jitter REAL)",
			"CREATE TABLE cert_table (cert_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)",
			"CREATE TABLE ssl_cert_data_table (ssl_cert_data_id INTEGER PRIMARY KEY AUTOINCREMENT, host_name TEXT, is_trusted INTEGER, is_ssl_error INTEGER)",
			"CREATE TABLE im_thread (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, date INTEGER, snippet TEXT, message_count INTEGER DEFAULT 0, missed_message_count INTEGER DEFAULT 0)",
			"CREATE TABLE im_conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, date INTEGER, message TEXT, snippet TEXT, type INTEGER)",
			"CREATE TABLE im_error (_id INTEGER PRIMARY KEY AUTOINCREMENT, error_message TEXT)",
			// A thread's date, snippet and counters follow its messages (drafts are not counted).
			"CREATE TRIGGER im_conversation_insert_tgr AFTER INSERT ON im_conversation BEGIN UPDATE im_thread SET date = new.date, snippet = new.snippet, message_count = message_count + (ifnull(new.type, 0) <> 3), missed_message_count = missed_message_count + (ifnull(new.type, 0) = 1) WHERE _id = new.thread_id; END;",
			"CREATE TRIGGER im_conversation_delete_tgr AFTER DELETE ON im_conversation BEGIN UPDATE im_thread SET message_count = message_count - (ifnull(old.type, 0) <> 3) WHERE _id = old.thread_id; END;" };

	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : TABLES) {
			db.execSQL(sql);
		}
		// Runs after the loop because this trigger needs the account table to exist.
		db.execSQL(Account.insertTriggerSql);
		// Seeds general_codec only here, so a database that already exists keeps whatever rows it
		// has.
		for (ContentValues row : GeneralCodecColumns.getCodecRows()) {
			db.insert("general_codec", null, row);
		}
		db.insert("constant", null, ConstantColumns.buildRunningFlagValues());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

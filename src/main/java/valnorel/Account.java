/*
 * Maps one account's settings between the fields inherited from AccountSettings and a row of the
 * account table. toContentValues turns the fields into column values for an insert or update, and
 * readCursor fills the fields back from a cursor's current row. The copy constructor duplicates an
 * instance field by field through its getters. The column list and the insert trigger describe the
 * table side, and the trigger gives each new account row its own codec and number prefix rows. A
 * new setting has to be added to columnNames, the copy constructor, toContentValues and
 * readCursor, or it is lost on a round trip.
 */
package valnorel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public class Account extends AccountSettings {
	/**
	 * These are the account table columns under the same keys toContentValues writes and
	 * readCursor reads. is_active and is_default are read back but never written by
	 * toContentValues.
	 */
	public static final String[] columnNames = new String[] { "account_id", "name", "username", "password", "host", "authentication_user", "outbound_proxy", "caller_id", "caller_number", "context", "type", "use_specific_codec_setup", "is_active", "is_default", "enable_on_start", "registration_expiry_time", "transport_type", "use_stun", "stun_server", "stun_port", "stun_refresh_period", "use_rport_for_signaling", "use_rport_for_media", "dtmf_style", "balance_url", "rate_url", "ringtone_url", "customer_sid", "use_zrtp", "use_srtp", "enable_presence", "enable_ipv6", "keep_alive_type", "keep_alive_time_out", "use_preconditions", "enable_user_reg_event", "voicemail_extensions", "enable_video_fmtp" };
	// Seeds the per-account codec, video codec and number prefix rows whenever an account row is inserted.
	public static final String insertTriggerSql = "CREATE TRIGGER account_insert_tgr AFTER INSERT ON account BEGIN INSERT INTO account_codec (account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id) SELECT new.account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id FROM general_codec WHERE codec_type = 'audio_codec';" + "INSERT INTO account_video_codec (account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id) SELECT new.account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id FROM general_codec WHERE codec_type = 'video_codec' AND new.type='" + ProtocolType.PROTO_SIP.toString() + "'; " + "INSERT INTO number_prefix (account_id, use_number_routing, strip_characters, international_prefix, international_prefix_other) VALUES (new.account_id, 0, '', '+', '' ); END;";

	/**
	 * Fields keep their AccountSettings defaults until readCursor or direct assignment fills them.
	 */
	public Account() {}

	public Account(Account other) {
		this.accountId = other.getAccountId();
		this.name = other.getName();
		this.host = other.getHost();
		this.username = other.getUsername();
		this.password = other.getPassword();
		this.authenticationUser = other.getAuthenticationUser();
		this.outboundProxy = other.getOutboundProxy();
		this.callerId = other.getCallerId();
		this.callerNumber = other.getCallerNumber();
		this.context = other.getContext();
		this.accountType = other.getProtocol();
		this.useSpecificCodecSetup = other.usesSpecificCodecSetup();
		this.isActive = other.isActive();
		this.isDefault = other.isDefault();
		this.enableOnStart = other.isRegisterOnStartup();
		this.registrationExpiryTime = other.getExpiry();
		this.transportType = other.getTransportType();
		this.useStun = other.getUseStun();
		this.stunServer = other.getStunHost();
		this.stunPort = other.getStunPort();
		this.stunRefreshPeriod = other.getStunRefreshPeriod();
		this.useRportForSignaling = other.usesRportForSignaling();
		this.useRportForMedia = other.usesRportForMedia();
		this.dtmfStyle = other.getDtmfStyle();
		this.balanceUrl = other.getBalanceUrl();
		this.rateUrl = other.getRateUrl();
		this.ringtoneUrl = other.getRingtoneUrl();
		// Takes whatever getCodecList returns, with no further handling here.
		this.codecList = other.getCodecList();
		this.customerSid = other.getCustomerSid();
		this.useZrtp = other.isZrtpEnabled();
		this.useSrtp = other.isSrtpEnabled();
		this.enablePresence = other.isPresenceEnabled();
		this.enableIpv6 = other.isIpv6Enabled();
		this.keepAliveType = other.getKeepAliveType();
		this.keepAliveTimeOut = other.getKeepAliveTimeout();
		this.usePreconditions = other.usesPreconditions();
		this.enableUserRegEvent = other.isUserRegEventEnabled();
		this.voicemailExtensions = other.getVoicemailExtension();
		this.enableVideoFmtp = other.isVideoFmtpEnabled();
	}

	/**
	 * Builds one row of column values, keyed as in columnNames, for an insert or update.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// An id of -1 marks an account with no stored row yet and is written as an explicit NULL
		// rather than as -1.
		if (this.accountId != -1) {
			values.put("account_id", this.accountId);
		} else {
			values.putNull("account_id");
		}

		values.put("name", this.name);
		values.put("host", this.host);
		values.put("username", this.username);
		values.put("password", this.password);
		// Null optional columns are left out instead of being written as NULL, so an update keeps
		// the stored value for them.
		if (this.authenticationUser != null) {
			values.put("authentication_user", this.authenticationUser);
		}

		if (this.outboundProxy != null) {
			values.put("outbound_proxy", this.outboundProxy);
		}

		values.put("caller_id", this.callerId);
		values.put("caller_number", this.callerNumber);
		values.put("context", this.context);
		// Throws NullPointerException if accountType is null. readCursor turns this text back with
		// ProtocolType.fromString.
		values.put("type", this.accountType.toString());
		// Always written as 1, whatever useSpecificCodecSetup holds.
		values.put("use_specific_codec_setup", Integer.valueOf(1));
		values.put("enable_on_start", Integer.valueOf(this.enableOnStart ? 1 : 0));
		values.put("registration_expiry_time", this.registrationExpiryTime);
		values.put("transport_type", this.transportType);
		values.put("use_stun", this.useStun);
		values.put("stun_server", this.stunServer);
		if (this.stunServer != null && !this.stunServer.equals("")) {
			values.put("stun_server", this.stunServer);
		}

		// STUN port and refresh period are written only when non-null and non-empty, so "" never
		// replaces a stored value.
		if (this.stunPort != null && !this.stunPort.equals("")) {
			values.put("stun_port", this.stunPort);
		}

		if (this.stunRefreshPeriod != null && !this.stunRefreshPeriod.equals("")) {
			values.put("stun_refresh_period", this.stunRefreshPeriod);
		}

		values.put("dtmf_style", this.dtmfStyle);
		values.put("use_rport_for_signaling", Integer.valueOf(this.useRportForSignaling ? 1 : 0));
		values.put("use_rport_for_media", Integer.valueOf(this.useRportForMedia ? 1 : 0));
		if (this.balanceUrl != null) {
			values.put("balance_url", this.balanceUrl);
		}

		if (this.rateUrl != null) {
			values.put("rate_url", this.rateUrl);
		}

		values.put("ringtone_url", this.ringtoneUrl);
		if (this.customerSid != null) {
			values.put("customer_sid", this.customerSid);
		}

		// These flags go in as Boolean objects, while rport and IPv6 go in as Integer 0 or 1.
		// readCursor reads all of them as integers and treats only 1 as true.
		values.put("use_zrtp", Boolean.valueOf(this.useZrtp));
		values.put("use_srtp", Boolean.valueOf(this.useSrtp));
		values.put("enable_presence", Boolean.valueOf(this.enablePresence));
		values.put("enable_ipv6", Integer.valueOf(!this.enableIpv6 ? 0 : 1));
		values.put("keep_alive_type", this.keepAliveType);
		values.put("keep_alive_time_out", this.keepAliveTimeOut);
		values.put("use_preconditions", Boolean.valueOf(this.usePreconditions));
		values.put("enable_user_reg_event", Boolean.valueOf(this.enableUserRegEvent));
		values.put("voicemail_extensions", this.voicemailExtensions);
		values.put("enable_video_fmtp", Boolean.valueOf(this.enableVideoFmtp));
		return values;
	}

	/**
	 * The cursor must already sit on a row. The whole row is copied into ContentValues first so
	 * each column can be converted with getAsInteger or getAsString. A missing or NULL column
	 * leaves its field unchanged, so an instance reused across rows can keep earlier values.
	 */
	public final void readCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		Integer integerValue;
		if ((integerValue = values.getAsInteger("account_id")) != null) {
			this.accountId = integerValue.intValue();
		}

		String stringValue;
		if ((stringValue = values.getAsString("name")) != null) {
			this.name = stringValue;
		}

		if ((stringValue = values.getAsString("host")) != null) {
			this.host = stringValue;
		}

		if ((stringValue = values.getAsString("username")) != null) {
			this.username = stringValue;
		}

		if ((stringValue = values.getAsString("password")) != null) {
			this.password = stringValue;
		}

		if ((stringValue = values.getAsString("authentication_user")) != null) {
			this.authenticationUser = stringValue;
		}

		if ((stringValue = values.getAsString("outbound_proxy")) != null) {
			this.outboundProxy = stringValue;
		}

		if ((stringValue = values.getAsString("caller_id")) != null) {
			this.callerId = stringValue;
		}

		if ((stringValue = values.getAsString("caller_number")) != null) {
			this.callerNumber = stringValue;
		}

		if ((stringValue = values.getAsString("context")) != null) {
			this.context = stringValue;
		}

		if ((stringValue = values.getAsString("type")) != null) {
			this.accountType = ProtocolType.fromString(stringValue);
		}

		// Any non-null value, even 0, sets this true, and nothing here ever sets it false.
		if (values.getAsInteger("use_specific_codec_setup") != null) {
			this.useSpecificCodecSetup = true;
		}

		// Only exactly 1 counts as true, so 0 or 2 both give false.
		if ((integerValue = values.getAsInteger("is_active")) != null) {
			this.isActive = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("is_default")) != null) {
			this.isDefault = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("enable_on_start")) != null) {
			this.enableOnStart = integerValue.intValue() == 1;
		}

		// Columns like this are kept as text, so a stored 3600 comes back as "3600".
		if ((stringValue = values.getAsString("registration_expiry_time")) != null) {
			this.registrationExpiryTime = stringValue;
		}

		if ((stringValue = values.getAsString("transport_type")) != null) {
			this.transportType = stringValue;
		}

		if ((stringValue = values.getAsString("use_stun")) != null) {
			this.useStun = stringValue;
		}

		if ((stringValue = values.getAsString("stun_server")) != null) {
			this.stunServer = stringValue;
		}

		if ((stringValue = values.getAsString("stun_port")) != null) {
			this.stunPort = stringValue;
		}

		if ((stringValue = values.getAsString("stun_refresh_period")) != null) {
			this.stunRefreshPeriod = stringValue;
		}

		if ((stringValue = values.getAsString("dtmf_style")) != null) {
			this.dtmfStyle = stringValue;
		}

		if ((stringValue = values.getAsString("balance_url")) != null) {
			this.balanceUrl = stringValue;
		}

		if ((stringValue = values.getAsString("rate_url")) != null) {
			this.rateUrl = stringValue;
		}

		if ((integerValue = values.getAsInteger("use_rport_for_signaling")) != null) {
			this.useRportForSignaling = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("use_rport_for_media")) != null) {
			this.useRportForMedia = integerValue.intValue() == 1;
		}

		if ((stringValue = values.getAsString("ringtone_url")) != null) {
			this.ringtoneUrl = stringValue;
		}

		if ((stringValue = values.getAsString("customer_sid")) != null) {
			this.customerSid = stringValue;
		}

		if ((integerValue = values.getAsInteger("use_zrtp")) != null) {
			this.useZrtp = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("use_srtp")) != null) {
			this.useSrtp = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("enable_presence")) != null) {
			this.enablePresence = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("enable_ipv6")) != null) {
			this.enableIpv6 = integerValue.intValue() == 1;
		}

		if ((stringValue = values.getAsString("keep_alive_type")) != null) {
			this.keepAliveType = stringValue;
		}

		if ((stringValue = values.getAsString("keep_alive_time_out")) != null) {
			this.keepAliveTimeOut = stringValue;
		}

		if ((integerValue = values.getAsInteger("use_preconditions")) != null) {
			this.usePreconditions = integerValue.intValue() == 1;
		}

		if ((integerValue = values.getAsInteger("enable_user_reg_event")) != null) {
			this.enableUserRegEvent = integerValue.intValue() == 1;
		}

		if ((stringValue = values.getAsString("voicemail_extensions")) != null) {
			this.voicemailExtensions = stringValue;
		}

		if ((integerValue = values.getAsInteger("enable_video_fmtp")) != null) {
			this.enableVideoFmtp = integerValue.intValue() == 1;
		}

	}
}

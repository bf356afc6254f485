/*
 * A shared account editor: a subclass supplies only the protocol and its preference XML. onCreate
 * finds or creates the account, copies its fields into the screen's preferences and wires the
 * codec entry and both buttons. Save does the reverse, copying preferences back into the same
 * Account object and then inserting or updating it. The account field and the adding flag are set
 * once in onCreate and read by everything after it, so the screen finishes at once when no account
 * could be found.
 */
package com.valnorel.android.ui.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.ui.CodecActivity;

import valnorel.Account;
import valnorel.DtmfMode;
import valnorel.ProtocolType;
import valnorel.SrtpMode;
import valnorel.StunMode;
import valnorel.TransportType;
import valnorel.ValnorelDatabase;

/**
 * The account editor that SIPPreferences and IAXPreferences fill with their own screen. The
 * preferences are not persisted: they show the account's fields, and Save writes them back to
 * the account table. EXTRA_ACTION ACTION_ADD saves a new account (its id comes from the table's
 * sequence); ACTION_EDIT edits the account of Intent.EXTRA_UID. Save answers RESULT_OK with the
 * account's id in Intent.EXTRA_UID; Cancel and Back answer RESULT_CANCELED.
 */
public abstract class AccountPreferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener, View.OnClickListener {
	/**
	 * The extra keys and action values other screens put in the intent that opens this one.
	 */
	public static final String EXTRA_ACTION = "com.valnorel.android.noinapp.ui.preferences.accountpreferences.extra.action";
	public static final String ACTION_ADD = "com.valnorel.android.noinapp.ui.preferences.accountpreferences.action.add";
	public static final String ACTION_EDIT = "com.valnorel.android.noinapp.ui.preferences.accountpreferences.action.edit";

	private final ValnorelDatabase accountDb = ValnorelDatabase.getInstance();
	private Account account;
	/**
	 * Set once from the intent; it picks newAccount or a lookup in onCreate, and insert or update
	 * in save.
	 */
	private boolean adding;

	/** The protocol of the accounts this screen edits. */
	protected abstract ProtocolType getProtocol();

	/** The preference screen (res/xml) of this protocol. */
	protected abstract int getPreferencesResource();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_preference_base);
		addPreferencesFromResource(getPreferencesResource());

		Intent intent = getIntent();
		// Any other or missing action value is treated as an edit.
		adding = ACTION_ADD.equals(intent.getStringExtra(EXTRA_ACTION));
		// On an edit without Intent.EXTRA_UID the lookup is made with -1.
		account = adding ? newAccount() : accountDb.getAccount(intent.getIntExtra(Intent.EXTRA_UID, -1));
		// Returning here keeps the rest of onCreate from using a null account; the activity's
		// result stays at its default, RESULT_CANCELED.
		if (account == null) {
			finish();
			return;
		}
		// Any protocol other than IAX gets the SIP title.
		setTitle(getProtocol() == ProtocolType.PROTO_IAX ? R.string.pref_label_iax_account : R.string.pref_label_sip_account);

		// showText and showFlag skip keys the protocol's XML does not declare, so this one list
		// serves both the SIP and the IAX screen.
		showText(R.string.pref_key_account_name, account.getName());
		showText(R.string.pref_key_host, account.getHost());
		showText(R.string.pref_key_username, account.getUsername());
		showText(R.string.pref_key_password, account.getPassword());
		showText(R.string.pref_key_authentication_user, account.getAuthenticationUser());
		showText(R.string.pref_key_outbound_proxy, account.getOutboundProxy());
		showText(R.string.pref_key_caller_id, account.getCallerId());
		showText(R.string.pref_key_caller_number, account.getCallerNumber());
		showText(R.string.pref_key_context, account.getContext());
		showText(R.string.pref_key_voicemail_extension, account.getVoicemailExtension());
		// The value shown as expiry is written back with setReregistrationTime in save.
		showText(R.string.pref_key_registration_expiry_time, account.getExpiry());
		showText(R.string.pref_key_transport_type, account.getTransportType());
		showText(R.string.pref_key_dtmf_style, account.getDtmfStyle());
		showText(R.string.pref_key_use_stun, account.getUseStun());
		showText(R.string.pref_key_stun_server, account.getStunHost());
		showText(R.string.pref_key_stun_port, account.getStunPort());
		showText(R.string.pref_key_stun_refresh_period, account.getStunRefreshPeriod());
		// Checkboxes get no change listener, because their state is shown by the box itself and
		// needs no summary.
		showFlag(R.string.pref_key_enable_on_start, account.isRegisterOnStartup());
		showFlag(R.string.pref_key_enable_presence, account.isPresenceEnabled());
		showFlag(R.string.pref_key_use_rport_for_signalling, account.usesRportForSignaling());
		showFlag(R.string.pref_key_use_rport_for_media, account.usesRportForMedia());

		// The account's codecs live in rows keyed by its id, so a new account gets them once saved.
		Preference codecs = findPreference(getString(R.string.pref_key_audio_codec_settings));
		if (codecs != null) {
			if (adding) {
				codecs.setEnabled(false);
			} else {
				// The codec screen is told the account id, that audio codecs are meant, and the
				// protocol's name.
				codecs.setIntent(new Intent(this, CodecActivity.class).putExtra("codec_type", "audio_codec")
						.putExtra("account_id", account.getAccountId()).putExtra("account_type", getProtocol().toString()));
			}
		}

		findViewById(R.id.saveButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	/**
	 * A new account: no id yet (written as NULL, so the table hands one out), registered on start,
	 * UDP, no STUN, RFC 2833 DTMF and the engine's default keep-alive, as provisioning sets them.
	 */
	private Account newAccount() {
		Account created = new Account();
		// Replaced in save by the id that insertAccount returns.
		created.setAccountId(-1);
		created.setProtocol(getProtocol());
		created.setRegisterOnStartup(true);
		// Numeric settings are kept as strings, as the Account setters take them.
		created.setReregistrationTime("3600");
		created.setTransportType(TransportType.E_TRANSPORT_UDP.toString());
		created.setUseStun(StunMode.NO.toString());
		created.setStunPort("3478");
		created.setStunRefreshPeriod("30");
		created.setUseRport(true);
		created.setUseRportMedia(true);
		created.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_OUTBAND.toString());
		created.setKeepAliveType(SrtpMode.USE_DEFAULT.toString());
		created.setKeepAliveTimeout("30");
		created.setCallerId("");
		created.setCallerNumber("");
		created.setContext("");
		created.setVoicemailExtension("");
		return created;
	}

	@Override
	public void onClick(View view) {
		// Only Save writes the account and sets RESULT_OK; Cancel just finishes and leaves
		// RESULT_CANCELED.
		if (view.getId() == R.id.saveButton) {
			save();
		}
		finish();
	}

	private void save() {
		// Each read passes the current value as a fallback, so a field absent from this protocol's
		// screen keeps its stored value instead of being lost.
		account.setName(readText(R.string.pref_key_account_name, account.getName()));
		account.setHost(readText(R.string.pref_key_host, account.getHost()));
		account.setUsername(readText(R.string.pref_key_username, account.getUsername()));
		account.setPassword(readText(R.string.pref_key_password, account.getPassword()));
		account.setAuthenticationUsername(readText(R.string.pref_key_authentication_user,
				account.getAuthenticationUser()));
		account.setOutboundProxy(readText(R.string.pref_key_outbound_proxy, account.getOutboundProxy()));
		account.setCallerId(readText(R.string.pref_key_caller_id, account.getCallerId()));
		account.setCallerNumber(readText(R.string.pref_key_caller_number, account.getCallerNumber()));
		account.setContext(readText(R.string.pref_key_context, account.getContext()));
		account.setVoicemailExtension(readText(R.string.pref_key_voicemail_extension, account.getVoicemailExtension()));
		account.setReregistrationTime(readText(R.string.pref_key_registration_expiry_time, account.getExpiry()));
		account.setTransportType(readText(R.string.pref_key_transport_type, account.getTransportType()));
		account.setDtmfStyle(readText(R.string.pref_key_dtmf_style, account.getDtmfStyle()));
		account.setUseStun(readText(R.string.pref_key_use_stun, account.getUseStun()));
		account.setStunHost(readText(R.string.pref_key_stun_server, account.getStunHost()));
		account.setStunPort(readText(R.string.pref_key_stun_port, account.getStunPort()));
		account.setStunRefreshPeriod(readText(R.string.pref_key_stun_refresh_period, account.getStunRefreshPeriod()));
		account.setRegisterOnStartup(readFlag(R.string.pref_key_enable_on_start, account.isRegisterOnStartup()));
		account.setPresenceEnabled(readFlag(R.string.pref_key_enable_presence, account.isPresenceEnabled()));
		account.setUseRport(readFlag(R.string.pref_key_use_rport_for_signalling, account.usesRportForSignaling()));
		account.setUseRportMedia(readFlag(R.string.pref_key_use_rport_for_media, account.usesRportForMedia()));

		if (adding) {
			// insertAccount returns a long, which is narrowed to the int id that Account keeps.
			account.setAccountId((int) accountDb.insertAccount(account));
			// The first account becomes the default one.
			if (accountDb.countAllAccounts() == 1) {
				accountDb.setDefaultAccount(account);
			}
		} else {
			accountDb.updateAccount(account);
		}
		setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_UID, account.getAccountId()));
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast holds because only showText registers this listener, and it does so only on
		// text and list preferences, which both hand over String values; returning true lets the
		// new value be kept.
		showSummary(preference, (String) newValue);
		return true;
	}

	/**
	 * A missing key leaves nothing to fill, so no summary and no listener are set for it.
	 */
	private void showText(int keyId, String value) {
		Preference preference = findPreference(getString(keyId));
		if (preference instanceof EditTextPreference) {
			((EditTextPreference) preference).setText(value);
		} else if (preference instanceof ListPreference) {
			((ListPreference) preference).setValue(value);
		}
		if (preference != null) {
			showSummary(preference, value);
			preference.setOnPreferenceChangeListener(this);
		}
	}

	/** The summary shows the value (a list's entry for it); the password is not shown. */
	private void showSummary(Preference preference, String value) {
		if (preference instanceof ListPreference) {
			ListPreference list = (ListPreference) preference;
			int index = list.findIndexOfValue(value);
			// A value that is not one of the list's values (for example null on a new account)
			// gives index -1 and clears the summary, instead of indexing the entries array with
			// -1.
			preference.setSummary(index < 0 ? null : list.getEntries()[index]);
		} else if (!preference.getKey().equals(getString(R.string.pref_key_password))) {
			preference.setSummary(value);
		}
	}

	private String readText(int keyId, String current) {
		Preference preference = findPreference(getString(keyId));
		if (preference instanceof EditTextPreference) {
			return ((EditTextPreference) preference).getText();
		} else if (preference instanceof ListPreference) {
			return ((ListPreference) preference).getValue();
		}
		// Used when the key is not on this screen or is neither a text nor a list preference.
		return current;
	}

	private void showFlag(int keyId, boolean value) {
		Preference preference = findPreference(getString(keyId));
		if (preference instanceof CheckBoxPreference) {
			((CheckBoxPreference) preference).setChecked(value);
		}
	}

	private boolean readFlag(int keyId, boolean current) {
		Preference preference = findPreference(getString(keyId));
		// Same fallback rule as readText, for checkboxes.
		return preference instanceof CheckBoxPreference ? ((CheckBoxPreference) preference).isChecked() : current;
	}
}

package com.valnorel.android.ui.preferences;

import com.valnorel.android.noinapp.app.R;

import valnorel.ProtocolType;

/**
 * Adds or edits a SIP account (see AccountPreferences).
 */
public class SIPPreferences extends AccountPreferences {
	@Override
	protected ProtocolType getProtocol() {
		// Set on new accounts; it also picks the SIP title and codec extra.
		return ProtocolType.PROTO_SIP;
	}

	@Override
	protected int getPreferencesResource() {
		return R.xml.sip_preferences;
	}
}

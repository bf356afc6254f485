package com.valnorel.android.ui.preferences;

import com.valnorel.android.noinapp.app.R;

import valnorel.ProtocolType;

/**
 * Adds or edits an IAX account (see AccountPreferences).
 */
public class IAXPreferences extends AccountPreferences {
	@Override
	protected ProtocolType getProtocol() {
		// Set on new accounts; it also picks the IAX title and codec extra.
		return ProtocolType.PROTO_IAX;
	}

	@Override
	protected int getPreferencesResource() {
		return R.xml.iax_preferences;
	}
}

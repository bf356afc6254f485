package com.valnorel.android.push;

import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.CertServerException;
import valnorel.DebugLogger;
import valnorel.GcmListenerBase;
import valnorel.ProtocolType;
import valnorel.VoipContext;
import valnorel.ValnorelDatabase;

public class PushGcmListenerService extends GcmListenerBase
{

	@Override
	public final void registerPushAccounts()
	{
		registerActiveAccounts();
	}

	/**
	 * Re-registers every active SIP account (on a push message, and when the network is back). An
	 * account already loaded in the telephony layer has its registration refreshed. Otherwise it is
	 * registered from its database record. A certificate failure is only logged, and the loop goes
	 * on with the next account.
	 */
	public static void registerActiveAccounts()
	{

		ValnorelApp app = ValnorelApp.getInstance();
        ValnorelDatabase accountDb = ValnorelDatabase.getInstance();
        VoipContext voipContext = VoipContext.getInstance();

		final List<Account> sipAccounts = accountDb.queryAccounts("is_active = '1' AND " +
                "type = '" + ProtocolType.PROTO_SIP.toString() + "'");

		for (Account sipAccount : sipAccounts)
		{
			AccountConfig config = app.telephony.getAccountConfig(sipAccount.getAccountId());

			if (config != null)
			{
				try {
					voipContext.refreshRegistration(
							config.getUserId());
				} catch (CertServerException ce) {
					DebugLogger.warn("PushGcmListenerService", ce.getMessage());
				}
			}
			else
			{
				try {
					app.nativeLib.registerAccount(sipAccount);
				} catch (CertServerException ce) {
					DebugLogger.warn("PushGcmListenerService", ce.getMessage());
				}
			}
		}
	}
}

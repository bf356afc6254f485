/*
 * Handles a push token refresh by starting RegistrationIntentService, which fetches and stores the
 * new token.
 */
package com.valnorel.android.push;

import android.content.Intent;

import valnorel.InstanceIdListenerBase;

public class PushInstanceIDListenerService extends InstanceIdListenerBase {
  
	@Override
	public final void refreshPushToken()
	{
		Intent intent = new Intent(this, RegistrationIntentService.class);
	    startService(intent);
	} 
}

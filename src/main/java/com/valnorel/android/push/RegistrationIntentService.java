/*
 * Fetches a push token on the IntentService worker thread and stores it in the app's string map
 * under "pn-uri", with "pn-type" set to "android". Failures are logged or recorded rather than
 * thrown.
 */
package com.valnorel.android.push;

import android.app.IntentService;
import android.content.Intent;

import com.valnorel.android.phone.ValnorelApp;

import valnorel.DebugLogger;
import valnorel.InstanceIdHelper;

public class RegistrationIntentService extends IntentService {

  public RegistrationIntentService()
  {
      super("RegIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
  	try
  	{
	      String token = InstanceIdHelper.getInstance(this).getToken("", "GCM");

	      ValnorelApp app = ValnorelApp.getInstance();

	      try {
		      app.getStringMap().put("pn-uri", token);
		      app.getStringMap().put("pn-type", "android");
	      } catch (Exception e) {
		      // Reached only when writing to the map throws; a failure in getting the token goes
		      // to the outer catch instead.
		      app.getStringMap().put("Error", "Error generating push token");
	      }
  	}
  	catch(Exception e)
	  {
		  DebugLogger.debug("RegIntentService", "Failed to complete token refresh", e);
	  }
  }
}

/*
 * Volley string request that POSTs the user's feedback as a form to the URL given by AppRater.
 * Volley reads the parameters from the feedback dialog's static fields when it builds the body, so
 * showEmailFeedbackDialog must have set those fields first.
 */
package valnorel;

import static valnorel.AppRater.app;
import static valnorel.AppRater.emailField;
import static valnorel.AppRater.feedbackField;

import android.os.Build;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class FeedbackRequest extends StringRequest{

    FeedbackRequest(String url, ResponseListener listener, ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		
	}



	@Override
	protected final Map<String, String> getParams() {
		// Fixed values fill the form's other fields; only email and question vary per request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeofinq", "support");
		params.put("salution", "0");
		params.put("first_name", "Android");
		params.put("last_name", "Android");
		params.put("email", emailField.getText().toString());
		params.put("company_website", "Android");
		params.put("title", "Android");
		// Puts the device maker, model, system release and app version in brackets ahead of the
		// user's text.
		params.put("question", "[ " + Build.MANUFACTURER + " " + Build.MODEL + "   Andorid " + Build.VERSION.RELEASE + "   Softphone " + app.versionName + " ]   " + feedbackField.getText().toString());
		params.put("state", "");
		params.put("telephone", "");
		params.put("mobile", "");
		params.put("fax", "");
		params.put("timing", "Within 1-3 weeks");
		params.put("keep_informed", "on");
		params.put("submit", "Submit");
		params.put("androidfeedback", "1");
		params.put("user_of", "biz");
		params.put("country", "0");
		params.put("subscribe", "Softphone for Android");
		params.put("visitor_type", "private_person");
		return params;	
	}

}

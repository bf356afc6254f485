/*
 * Base for server calls: subclasses build a request in execute and add it to the app's shared
 * network queue.
 */
package valnorel;

import com.android.volley.Request;
import com.valnorel.android.phone.ValnorelApp;

public abstract class ServerRequest {

	protected ServerRequest() {
	}

	public abstract void execute(ResultCallback callback);

	protected static void enqueue(Request request) {
		ValnorelApp.getInstance().networkManager.addToRequestQueue(request);
	}
}

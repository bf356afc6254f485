/*
 * Forwards every broadcast it receives to the callback given at construction, without reading the
 * intent; a null callback turns receipt into a no-op.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {

	private final ReceiverCallback	listener;

	public ActionReceiver(ReceiverCallback cb) {
		super();
		listener = cb;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onActionReceived();
		}
	}

}

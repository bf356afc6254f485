/*
 * Pairs a message code with the Handler that receives it. Equality compares both parts, which is
 * how the registry finds the entries to remove.
 */
package valnorel;

import android.os.Handler;

public class HandlerEntry {
	public int what;
	public Handler handler;

	public HandlerEntry(int what, Handler handler) {
		if (handler == null)
			throw new IllegalArgumentException(
					"Handler must not be null.");

		this.what = what;
		this.handler = handler;
	}

	@Override
	public boolean equals(Object ob) {
		if (ob instanceof HandlerEntry) {
			HandlerEntry te = (HandlerEntry) ob;
			return (this.what == te.what) && this.handler.equals(te.handler);
		}
		return false;
	}
}

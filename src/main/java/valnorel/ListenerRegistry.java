/*
 * Keeps one lazily created registry of handler entries and turns callback events into Android
 * messages. register appends to a growing array, and unregister removes matching entries and
 * shifts later ones left. onEvent sends a message to each entry whose code matches the event. All
 * three methods synchronize on the registry.
 */
package valnorel;

import android.os.Message;

public final class ListenerRegistry implements Callback {

	private static ListenerRegistry inst;

	private int currentIndex;
	private int capacity;
	private HandlerEntry[] entries;

	private ListenerRegistry() {
		currentIndex = 0;
		capacity = 20;
		entries = new HandlerEntry[capacity];
	}

	public static ListenerRegistry getInstance() {
		if (inst == null)
			inst = new ListenerRegistry();
		return inst;
	}

	public final synchronized void register(HandlerEntry he) {
		// The array grows by 20 one entry early: with capacity 20, storing at index 19 first
		// enlarges it to 40, so a null slot always follows the last entry.
		if (currentIndex + 1 == capacity) {
			capacity += 20;
			HandlerEntry[] tmp = new HandlerEntry[capacity];
			System.arraycopy(entries, 0, tmp, 0, entries.length);
			entries = tmp;
		}

		entries[currentIndex] = he;
		currentIndex++;
	}

	public final synchronized void unregister(HandlerEntry he) {
		if (he == null)
			return;

		boolean isObjectFound = false;
		int objectLoc = -1;
		int firstNull = -1;

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] == null && !isObjectFound) {
				isObjectFound = true;
				firstNull = i;
			}

			if (entries[i] != null && entries[i].equals(he)) {
				objectLoc = i;
				entries[i] = null;
				currentIndex--;
			}
		}

		if (objectLoc >= 0) {
			// there was an object on given index
			// and it's reference was set to null

			if (objectLoc > firstNull && firstNull > 0)
				throw new IllegalStateException("The removed object must be before                                first null object in the array.");

			int limit = firstNull;
			if (firstNull < 0)
				limit = entries.length;

			// Shifts entries left from the hole up to the first null, so removing B from [A, B, C,
			// null] gives [A, C, null, null].
			for (int i = objectLoc; i < limit; i++) {
				if (i + 1 == entries.length) {
					continue;
					// nothing has to be copied here
				}
				entries[i] = entries[i + 1];
			}

			entries[limit - 1] = null;
		}
	}

	@Override
	public final synchronized void onEvent(int event, Object ob) {
		for (int i = 0; i < entries.length; i++) {
			if ((entries[i] != null) && entries[i].what == event) {
				Message msg;
				msg = Message.obtain(entries[i].handler);
				msg.what = event;
				msg.obj = ob;
				entries[i].handler.sendMessage(msg);
			}
		}

	}
}

package com.valnorel.android.phone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import valnorel.LooperThread;
import valnorel.VoipContext;

/**
 * Keeps the SIP engine's events flowing: while it runs, a LooperThread polls VoipContext every
 * 200 ms, which is when the engine delivers its callbacks.
 */
public class PollEventsService extends Service {
	/**
	 * Written on the main thread and read by the engine from other threads.
	 */
	private static volatile PollEventsService instance;
	private LooperThread looperThread;

	/** The service has been created and not yet destroyed. */
	public static boolean isRunning() {
		return instance != null;
	}

	/** The engine's events are being polled (the engine asks this through VoipContext.Ft). */
	public static boolean isPolling() {
		// Read once into a local, so an onDestroy running between the null check and the field
		// read cannot throw.
		PollEventsService service = instance;
		return service != null && service.looperThread != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		looperThread = new LooperThread(VoipContext.getInstance());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky: if the system kills the service, it recreates it and onCreate starts polling
		// again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (looperThread != null) {
			looperThread.stop();
			looperThread = null;
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Plays one telephony supervisory tone on the voice-call stream in its own thread. run picks the
 * tone type, volume and length from the tone id, starts the tone, and waits on the object's
 * monitor until the length elapses or stopTone notifies it, then releases the generator. The state
 * field, guarded by the same monitor, lets a stopTone that comes before playback skip the tone
 * entirely.
 */
package valnorel;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.valnorel.android.phone.ValnorelApp;

public class InCallTonePlayer extends Thread {

	private int state;
	private int toneId;
	private CallManager callManager;

	final static private int STATE_INVALID = 0;
	final static private int STATE_ALIVE = 1;
	final static private int STATE_STOPPED = 2;

	InCallTonePlayer(int toneId) {
		this.toneId = toneId;
		this.state = STATE_INVALID;
		this.callManager = ValnorelApp.getInstance().telephony;
	}

	@Override
	public void run() {
		int toneType = 0; // calculated below
		int toneVolume = 80; // Default tone volume, overridden below.
		int lengthMillis = 4000; // Default tone length, overridden below.

		switch (toneId) {
		case 1:
			toneType = ToneGenerator.TONE_SUP_CALL_WAITING;
			// Because wait adds 20 ms, Integer.MAX_VALUE - 20 + 20 gives exactly
			// Integer.MAX_VALUE, the longest wait without int overflow, so the tone lasts until
			// stopTone wakes the thread.
			lengthMillis = Integer.MAX_VALUE - 20; // plays until stopped
			break;

		case 2:
			toneType = ToneGenerator.TONE_SUP_BUSY;
			break;

		case 3:
			toneType = ToneGenerator.TONE_SUP_CONGESTION;
			break;

		case 5:
			toneType = ToneGenerator.TONE_PROP_PROMPT;
			lengthMillis = 200;
			break;

		case 10:
			toneType = ToneGenerator.TONE_CDMA_CALLDROP_LITE;
			toneVolume = 50;
			lengthMillis = 375;
			break;

		case 13:
			toneType = ToneGenerator.TONE_SUP_RINGTONE;
			lengthMillis = Integer.MAX_VALUE - 20; // plays until stopped
			break;

		default:
			// An unsupported id ends the thread with this exception before any generator is
			// created.
			throw new IllegalArgumentException("Bad toneId: " + toneId);
		}

		ToneGenerator toneGenerator;
		try {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, toneVolume);
		} catch (RuntimeException e) {
			DebugLogger.warn("InCallTonePlayer", "InCallTonePlayer: Exception caught while creating " +
					"ToneGenerator: " + e);
			// With no generator the thread ends without playing anything and without touching call
			// audio.
			toneGenerator = null;
		}

		if (toneGenerator != null) {
			// see if we are stopped already.
			synchronized (this) {
				if (this.state != STATE_STOPPED) {
					this.state = STATE_ALIVE;
					toneGenerator.startTone(toneType);
					try {
						wait(lengthMillis + 20); // give an extra 20ms so
						// we don't cut off the end
						// of the tone
					} catch (InterruptedException e) {
						DebugLogger.warn("InCallTonePlayer", "InCallTonePlayer stopped: "
								+ e);
					}
					toneGenerator.stopTone();
				}

				toneGenerator.release();
				this.state = STATE_INVALID;
			}

			// Call audio is switched back on only when the phone state is idle.
			PhoneState phoneState = callManager.getPhoneState();
			if (phoneState == PhoneState.IDLE) {
				callManager.setCallAudio(true);
			}
		}
	}

	public final void stopTone() {
		// if we are already playing, let's wake up the thread.
		synchronized (this) {
			if (this.state == STATE_ALIVE) {
				this.notify();
			}
			this.state = STATE_STOPPED;
		}
	}

}

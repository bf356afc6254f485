/*
 * Watches the device's cellular call state while the poll service runs, and keeps a VoIP call out
 * of the way of a cellular one. On ringing it can silence the ringer and play a call-waiting tone.
 * When the cellular call is answered it holds the active VoIP connection. When the line goes idle
 * it may resume the held call, restores the saved ringer mode and stops the tone. startListening
 * must be called before any of these callbacks arrive.
 */
package valnorel;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;

public class CallStateListener extends PhoneStateListener {

	private CallManager callManager;
	private AudioManager audioManager;
	private TelephonyManager telephonyManager;
	private Integer savedRingerMode = null;
	/**
	 * Guards startListening so repeated calls register this listener with the telephony service
	 * only once.
	 */
	private boolean listening = false;
	private boolean ringerRestorePending = false;
	private InCallTonePlayer toneThread;
	private ValnorelApp app;

	public CallStateListener(ValnorelApp application) {
		this.app = application;
		callManager = this.app.telephony;
		audioManager = (AudioManager) this.app.getSystemService(Context.AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) this.app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final void startListening() {
		if (!listening) {
			telephonyManager.listen(CallStateListener.this, PhoneStateListener.LISTEN_CALL_STATE);
			listening = true;
		}
	}

	public final void stopListening() {
		telephonyManager.listen(CallStateListener.this, PhoneStateListener.LISTEN_NONE);
		listening = false;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (!PhoneUtils.isTelephonyAvailable()) {
			return;
		}
		if (!PollEventsService.isRunning()) {
			return;
		}

		final boolean muteRinger = callManager.shouldMuteRinger();
		final boolean restoreRinger = callManager.shouldRestoreRinger();

		try {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				if (muteRinger) {
					// The mode is saved only on the first ringing event, so a second ringing
					// before idle cannot replace the original mode with the already silenced one.
					if (savedRingerMode == null) {
						savedRingerMode = audioManager.getRingerMode();
						audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					}
					toneThread = new InCallTonePlayer(1);
					toneThread.start();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (muteRinger) {
					PhoneUtils.holdCall(callManager.getActiveConnection());
					callManager.setRingerSuppressed(true);
					// Records that this listener put the VoIP call on hold, so the idle branch
					// unholds only a call held here.
					ringerRestorePending = true;
				}
				stopInCallTone();
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (restoreRinger && ringerRestorePending) {
					ringerRestorePending = false;
					try {
						PhoneUtils.unholdCall();
					} catch (CallException e) {
						// the call ended meanwhile: nothing to resume, the ringer is restored below
					}
				}
				// Restores the mode saved at ringing and clears it, so the next ringing saves a
				// fresh value.
				if (savedRingerMode != null) {
					audioManager.setRingerMode(savedRingerMode);
					savedRingerMode = null;
				}
				callManager.setRingerSuppressed(false);
				stopInCallTone();
				break;
			}
		} catch (CallException e) {

		}
	}

	private void stopInCallTone() {
		if (toneThread != null) {
			toneThread.stopTone();
			toneThread = null;
		}
	}

}

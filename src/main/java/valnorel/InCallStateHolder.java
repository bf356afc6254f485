/*
 * Holds flags the in-call screen reads after update() refreshes all of them from CallManager, the
 * screen, PhoneUtils and AppConfig. Between calls of update, the flags keep their last values.
 */
package valnorel;

import com.valnorel.android.ui.InCallScreen;

/**
 * What the in-call buttons should show, read from the call manager and the audio state on every
 * update().
 */
public class InCallStateHolder
{
  private final InCallScreen screen;
  private final CallManager callManager;

  public boolean ringing;
  public boolean hasActiveCall;
  public boolean hasHeldCall;
  public boolean connected;
  public boolean canHold;
  public boolean onHold;
  public boolean canAddCall;
  public boolean canTransfer;
  public boolean canConference;
  public boolean speakerOn;
  public boolean muted;
  public boolean recording;
  public boolean videoActive;
  public boolean videoSupported;
  public boolean dialpadVisible;

  public InCallStateHolder(InCallScreen screen, CallManager callManager)
  {
    this.screen = screen;
    this.callManager = callManager;
  }

  public final void update()
  {
    ringing = callManager.hasRingingCall();
    hasActiveCall = callManager.hasForegroundCall();
    hasHeldCall = callManager.hasBackgroundCall();
    connected = screen.isCallConnected();
    // Derived from the call flags: with one active call and one held call, onHold is false,
    // canHold and canConference are true, and canAddCall is false because a call is held.
    onHold = !hasActiveCall && hasHeldCall;
    canHold = hasActiveCall || hasHeldCall;
    canAddCall = connected && !hasHeldCall;
    canTransfer = connected;
    canConference = hasActiveCall && hasHeldCall;
    speakerOn = PhoneUtils.isSpeakerOn(screen);
    muted = PhoneUtils.isMuted();
    recording = PhoneUtils.isRecording();
    videoActive = screen.isVideoActive();
    videoSupported = AppConfig.isVideoSupported();
    dialpadVisible = screen.isDialpadVisible();
  }
}

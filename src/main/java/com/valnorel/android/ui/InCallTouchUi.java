/*
 * Inflates the in-call button layout into itself, sends every button's click id to the
 * InCallScreen, and redraws the controls from the screen's InCallStateHolder whenever update is
 * called. setInCallScreenInstance must come first: until then clicks are dropped and update does
 * nothing. showVideoButtons and resetVideoButtons keep a video flag that update reads, so add call
 * reflects video mode only from the next update on.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.valnorel.android.noinapp.app.R;

import valnorel.CallManager;
import valnorel.InCallStateHolder;

/**
 * The on-screen buttons of the in-call screen: answer and reject while a call rings, otherwise end
 * and the call controls (speaker, mute, hold, dialpad, video and, behind "more", record,
 * conference, transfer, add call and statistics). Every click goes to the screen.
 */
public class InCallTouchUi extends FrameLayout implements View.OnClickListener
{
  /**
   * Every id here must name a view in incall_touch_ui, or the constructor's loop throws a
   * NullPointerException on setOnClickListener.
   */
  private static final int[] BUTTON_IDS = { R.id.answerButton, R.id.rejectButton, R.id.endButton,
      R.id.moreButton, R.id.speakerButton, R.id.muteButton, R.id.holdButton, R.id.dialpadButton,
      R.id.videoButton, R.id.recordButton, R.id.conferenceButton, R.id.transferButton,
      R.id.addCallButton, R.id.statisticsButton };

  private InCallScreen screen;
  private final View incomingControls;
  private final View inCallControls;
  private final View moreButtons;
  private final CompoundButton speakerButton;
  private final CompoundButton muteButton;
  private final CompoundButton holdButton;
  private final CompoundButton dialpadButton;
  private final CompoundButton videoButton;
  private final CompoundButton recordButton;
  /**
   * Set by showVideoButtons and cleared by resetVideoButtons; while true, update keeps add call
   * disabled.
   */
  private boolean videoButtonsShown = false;

  public InCallTouchUi(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Attaching to this view (true) puts the layout's views under this FrameLayout, which the
    // findViewById calls below depend on, so they must follow this line.
    LayoutInflater.from(context).inflate(R.layout.incall_touch_ui, this, true);
    incomingControls = findViewById(R.id.incomingCallWidget);
    inCallControls = findViewById(R.id.inCallControls);
    moreButtons = findViewById(R.id.inCallControlsRow2);
    // These casts need the layout to declare these buttons as CompoundButton subclasses, since
    // update sets their checked state.
    speakerButton = (CompoundButton) findViewById(R.id.speakerButton);
    muteButton = (CompoundButton) findViewById(R.id.muteButton);
    holdButton = (CompoundButton) findViewById(R.id.holdButton);
    dialpadButton = (CompoundButton) findViewById(R.id.dialpadButton);
    videoButton = (CompoundButton) findViewById(R.id.videoButton);
    recordButton = (CompoundButton) findViewById(R.id.recordButton);
    for (int id : BUTTON_IDS)
      findViewById(id).setOnClickListener(this);
  }

  public final void setInCallScreenInstance(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onClick(View view)
  {
    // A click that arrives before setInCallScreenInstance is ignored.
    if (screen != null)
      screen.handleButtonClick(view.getId());
  }

  /** Shows the controls that fit the current calls, with the toggles in their current state. */
  public final void update(CallManager callManager)
  {
    if (screen == null)
      return;
    final InCallStateHolder state = screen.getInCallState();
    // While ringing only answer and reject show; the return skips the toggles, so they keep the
    // state the last non-ringing update gave them.
    if (state.ringing)
    {
      incomingControls.setVisibility(VISIBLE);
      inCallControls.setVisibility(GONE);
      return;
    }
    incomingControls.setVisibility(GONE);
    inCallControls.setVisibility(VISIBLE);
    speakerButton.setChecked(state.speakerOn);
    muteButton.setChecked(state.muted);
    holdButton.setChecked(state.onHold);
    holdButton.setEnabled(state.canHold);
    dialpadButton.setChecked(state.dialpadVisible);
    dialpadButton.setEnabled(state.connected);
    videoButton.setChecked(state.videoActive);
    videoButton.setVisibility(state.videoSupported ? VISIBLE : GONE);
    videoButton.setEnabled(state.connected);
    recordButton.setChecked(state.recording);
    recordButton.setEnabled(state.connected);
    findViewById(R.id.conferenceButton).setEnabled(state.canConference);
    findViewById(R.id.transferButton).setEnabled(state.canTransfer);
    // Both conditions must hold: canAddCall true with video shown still leaves the button
    // disabled.
    findViewById(R.id.addCallButton).setEnabled(state.canAddCall && !videoButtonsShown);
    findViewById(R.id.statisticsButton).setEnabled(state.connected);
  }

  public final void toggleMoreButtons()
  {
    // INVISIBLE counts as not visible, so it flips to VISIBLE; otherwise VISIBLE and GONE swap.
    moreButtons.setVisibility(moreButtons.getVisibility() == VISIBLE ? GONE : VISIBLE);
  }

  /** In video mode only the main row stays: the extra buttons are folded away. */
  public final void showVideoButtons()
  {
    // The extra row hides at once, but add call is disabled only at the next update.
    videoButtonsShown = true;
    moreButtons.setVisibility(GONE);
    videoButton.setChecked(true);
  }

  public final void resetVideoButtons()
  {
    videoButtonsShown = false;
    // Add call can be enabled again from the next update; the extra row stays hidden until
    // toggled.
    videoButton.setChecked(false);
  }
}

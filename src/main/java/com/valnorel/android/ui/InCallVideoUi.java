package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import valnorel.CallManager;

/**
 * The video part of the in-call screen: the video view, the caller's name and number, the call
 * timer and the switch-camera button. Tapping the video toggles the full-screen controls.
 */
public class InCallVideoUi extends FrameLayout implements View.OnClickListener
{
  private InCallScreen screen;
  private final TextView nameView;
  private final TextView labelNumberView;
  private final Chronometer timerVideo;
  private final View buttons;

  public InCallVideoUi(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.video_layout, this, true);
    nameView = (TextView) findViewById(R.id.name_video);
    labelNumberView = (TextView) findViewById(R.id.label_phone_number_video);
    timerVideo = (Chronometer) findViewById(R.id.video_timer);
    buttons = findViewById(R.id.video_buttons);
    // The video frame and switch camera both go to handleButtonClick. The screen tells them apart
    // by id.
    findViewById(R.id.video_frame).setOnClickListener(this);
    findViewById(R.id.switch_camera).setOnClickListener(this);
  }

  public final void setInCallScreenInstance(InCallScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onClick(View view)
  {
    if (screen != null)
      screen.handleButtonClick(view.getId());
  }

  public final Chronometer getTimerVideo()
  {
    // Given to CallCard.setVideoScreenTimer, so both timers are started and stopped together.
    return timerVideo;
  }

  public final void setName(String name)
  {
    nameView.setText(name);
  }

  public final void setLabelPhoneNumber(String labelNumber)
  {
    labelNumberView.setText(labelNumber);
  }

  public final void showButtons()
  {
    buttons.setVisibility(VISIBLE);
  }

  public final void hideButtons()
  {
    buttons.setVisibility(GONE);
  }

  /** Leaves the video screen once no call is connected any more. */
  public final void update(CallManager callManager)
  {
    // Only a ringing call, or no call at all, hides the controls. A held call alone keeps them.
    if (!callManager.hasForegroundCall() && !callManager.hasBackgroundCall())
      hideButtons();
  }
}

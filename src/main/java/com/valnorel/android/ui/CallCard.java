/*
 * update reads CallManager and picks one call to show. It displays the oldest connection's contact
 * or remote party, sets the status line and drives the elapsed-time chronometer. timerRunning and
 * timedCallId stop repeated updates for the same active call from restarting the timer. A second
 * chronometer given through setVideoScreenTimer is started and stopped together with the first.
 * The code from setStatus changes only the text of a call that is disconnecting or disconnected.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import valnorel.Call;
import valnorel.CallManager;
import valnorel.CallState;
import valnorel.Connection;
import valnorel.ContactInfo;
import valnorel.SecurityLabels;

/**
 * The caller part of the in-call screen: who is on the line, the call state and the elapsed time
 * (mirrored on the video screen's timer).
 */
public class CallCard extends LinearLayout
{
  private TextView nameView;
  private TextView labelView;
  private TextView numberView;
  private TextView statusView;
  private ImageView photoView;
  private Chronometer elapsedTime;
  /**
   * This stays null until setVideoScreenTimer is called, and every timer step checks for that.
   */
  private Chronometer videoTimer;
  private boolean timerRunning = false;
  /**
   * This is the id of the call the timer was started for. A different active call restarts the
   * timer from zero.
   */
  private int timedCallId = -1;
  /**
   * A value of zero or below means there is no error to show.
   */
  private int statusCode = 0;

  public CallCard(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.call_card, this, true);
    nameView = (TextView) findViewById(R.id.name);
    labelView = (TextView) findViewById(R.id.label);
    numberView = (TextView) findViewById(R.id.phoneNumber);
    statusView = (TextView) findViewById(R.id.upperTitle);
    photoView = (ImageView) findViewById(R.id.photo);
    elapsedTime = (Chronometer) findViewById(R.id.elapsedTime);
  }

  public final void setVideoScreenTimer(Chronometer timer)
  {
    this.videoTimer = timer;
  }

  public final String getName()
  {
    return nameView.getText().toString();
  }

  public final String getLabel()
  {
    return labelView.getText().toString();
  }

  public final String getPhoneNumber()
  {
    return numberView.getText().toString();
  }

  /** A server status code for the current call; a positive error code is shown in the status line. */
  public final void setStatus(int serverPeerId, int errorCode)
  {
    // serverPeerId is not kept. The code stays in effect across later calls until the next
    // setStatus, and passing 0 clears it.
    this.statusCode = errorCode;
  }

  /** Shows the ringing call, else the foreground call, else the held one. */
  public final void update(CallManager callManager)
  {
    final Call call;
    if (callManager.hasRingingCall())
      call = callManager.getRingingCall();
    else if (callManager.hasForegroundCall())
      call = callManager.getForegroundCall();
    else
      call = callManager.getBackgroundCall();
    // A call with no connections counts as ended, and the timer stops with its last value still
    // shown.
    if (call == null || !call.hasConnections())
    {
      statusView.setText(R.string.card_title_call_ended);
      stopTimer();
      return;
    }
    final Connection conn = call.getOldestConnection();
    final Object contact = conn.getContact();
    final String remote = conn.getRemoteParty();
    if (contact instanceof ContactInfo)
    {
      final ContactInfo info = (ContactInfo) contact;
      // A null or empty contact name falls back to the remote party string.
      nameView.setText(info.name != null && info.name.length() > 0 ? info.name : remote);
      labelView.setText(info.label);
      numberView.setText(info.number);
      SecurityLabels.bindPhoto(photoView, info);
    }
    else
    {
      nameView.setText(remote);
      labelView.setText("");
      numberView.setText("");
      photoView.setImageResource(R.drawable.ic_contact_picture);
    }

    final CallState state = call.getState();
    statusView.setText(getStatusText(state));
    if (state == CallState.ACTIVE)
    {
      // For example, two updates for active call 7 start the timer once. A later update for active
      // call 8 resets the base to now.
      if (!timerRunning || timedCallId != call.getCallId())
      {
        timedCallId = call.getCallId();
        startTimer(SystemClock.elapsedRealtime());
      }
    }
    else if (state != CallState.HOLDING)
    {
      // This branch is reached for every state except active and holding. Holding skips it, so a
      // running timer keeps counting through hold.
      stopTimer();
      // A call not yet connected shows no time of an earlier call.
      if (state.isAlive() && !state.isActive())
        elapsedTime.setBase(SystemClock.elapsedRealtime());
    }
  }

  private String getStatusText(CallState state)
  {
    final Context context = getContext();
    // With statusCode 5 and state DISCONNECTED, the error string is formatted with 5. With
    // statusCode 5 and state ACTIVE, the in-progress text is shown instead.
    if (statusCode > 0 && (state == CallState.DISCONNECTED || state == CallState.DISCONNECTING))
      return context.getString(R.string.card_title_call_error, statusCode);
    if (state == CallState.INCOMING || state == CallState.WAITING)
      return context.getString(R.string.card_title_incoming_call);
    if (state == CallState.DIALING || state == CallState.ALERTING)
      return context.getString(R.string.card_title_dialing);
    if (state == CallState.ACTIVE)
      return context.getString(R.string.card_title_in_progress);
    if (state == CallState.HOLDING)
      return context.getString(R.string.card_title_on_hold);
    if (state == CallState.TRANSFERRING)
      return context.getString(R.string.card_title_transferring);
    // Every other state, including DISCONNECTED with no error code, reads as ended.
    return context.getString(R.string.card_title_call_ended);
  }

  private void startTimer(long base)
  {
    // Both chronometers share one base, so the in-call timer and the video timer always show the
    // same time.
    elapsedTime.setBase(base);
    elapsedTime.start();
    if (videoTimer != null)
    {
      videoTimer.setBase(base);
      videoTimer.start();
    }
    timerRunning = true;
  }

  /**
   * This is public so the screen can freeze the timer. Stopping keeps the base, so the shown time
   * stays where it stopped.
   */
  public final void stopTimer()
  {
    elapsedTime.stop();
    if (videoTimer != null)
      videoTimer.stop();
    timerRunning = false;
  }
}

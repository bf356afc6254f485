/*
 * Blocks touches on the in-call screen with an overlay and an unlock icon, both looked up from the
 * InCallScreen the first time the lock is shown during an ongoing call. Locking needs
 * touchLockEnabled, and while the overlay is visible onTouch consumes every event on either view.
 * Pressing the icon within the double-tap timeout of its previous release hides the overlay again.
 */
package valnorel;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;

/**
 * Prevents presses during calls with an overlay View and a smaller icon View. Tapping the icon twice disables the
 * touch lock.
 */
@SuppressWarnings({"StandardVariableNames", "AssignmentToNull"})
public class TouchLock implements View.OnTouchListener {
    private final ValnorelApp app = ValnorelApp.getInstance();

    private View touchLockOverlay;
    private View touchLockIcon;
    // Uptime of the last ACTION_UP on the icon; zero until the first release.
    private long lastTapTime;
    // Switch set by setTouchLockEnabled; when false, enableTouchLock(true) only logs and onTouch
    // never consumes events.
    private boolean touchLockEnabled;

    private InCallScreen inCallScreen;
    private Animation fadeInAnimation;

    public TouchLock(final InCallScreen inCallScreen) {
        this.inCallScreen = inCallScreen;
    }

    public final void setTouchLockEnabled(final boolean touchLockEnabled) {
        this.touchLockEnabled = touchLockEnabled;
    }

    // Passing false hides the overlay if it was ever looked up; passing true shows it with the
    // fade-in, but only when the lock is enabled and a call is ongoing, wiring both views to this
    // listener the first time.
    public final void enableTouchLock(final boolean enable) {
        if (enable == false) {
            if (touchLockOverlay != null) {
                touchLockOverlay.setVisibility(View.GONE);
            }
        } else if (touchLockEnabled == false) {
            DebugLogger.warn("TouchLock", "enableTouchLock: touch lock isn't used on this device!");
        } else if (PhoneUtils.isCallOngoing(app)) {
            if (touchLockOverlay == null) {
                if (touchLockOverlay != null) {
                    DebugLogger.warn("TouchLock", "initTouchLock: already initialized!");
                } else if (touchLockEnabled == false) {
                    DebugLogger.warn("TouchLock", "initTouchLock: touch lock isn't used on this device!");
                } else {
                    touchLockOverlay = inCallScreen.findViewById(R.id.touchLockOverlay);
                    touchLockIcon = inCallScreen.findViewById(R.id.touchLockIcon);

                    touchLockOverlay.setOnTouchListener(this);
                    touchLockIcon.setOnTouchListener(this);

                    fadeInAnimation = AnimationUtils.loadAnimation(app, R.anim.touch_lock_fade_in);
                }
            }
            touchLockOverlay.setVisibility(View.VISIBLE);
            touchLockOverlay.startAnimation(fadeInAnimation);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (v != touchLockIcon && v != touchLockOverlay) {
            DebugLogger.warn("TouchLock", "onTouch: event from unexpected View: " + v);
        } else {
            // Active only when enabled, set up and visible; otherwise result stays false and the
            // event is not consumed.
            final boolean touchLockActive = touchLockEnabled && touchLockOverlay != null
                    && touchLockOverlay.getVisibility() == View.VISIBLE;

            if (touchLockActive) {
                if (v == touchLockIcon) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Example: with a 300 ms timeout and the last release at uptime 10,000, a
                        // press before 10,300 unlocks, while a press at 10,400 only starts a new
                        // pair once it is released.
                        if (SystemClock.uptimeMillis() < lastTapTime
                                + ViewConfiguration.getDoubleTapTimeout()) {
                            enableTouchLock(false);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lastTapTime = SystemClock.uptimeMillis();
                    }
                }
                // Returning true consumes every locked event on either view, including moves and
                // icon presses that don't unlock.
                result = true;
            }
        }
        return result;
    }
}

/*
 * Houses the dialpad grid and routes only the back and call keys to a DialerKeyHandler.
 * setKeyHandler must run after the children are inflated, because it looks up the dialpad too.
 * setDialpadBackground relies on that lookup having happened.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.valnorel.android.noinapp.app.R;

import valnorel.DialerKeyHandler;

public class DTMFTwelveKeyDialerView extends LinearLayout
{
    private DialerKeyHandler keyHandler;

    private DTMFGridLayout dialpadLayout;

    public DTMFTwelveKeyDialerView(Context context) {
        super(context);
    }

    public DTMFTwelveKeyDialerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setKeyHandler(DialerKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
        // The dialpad is found here rather than in a constructor, so setDialpadBackground needs
        // setKeyHandler to have run first.
        dialpadLayout = (DTMFGridLayout) findViewById(R.id.dialpad);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyHandler != null) {
            switch (keyCode) {
                default:
                    break;

                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_CALL:
                    // Only back and call reach the handler; other keys
                    // and the no-handler case use normal dispatch.
                    return event.getAction() == KeyEvent.ACTION_DOWN ? keyHandler.onKeyDown(keyCode, event)
                            : keyHandler.onKeyUp(keyCode, event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void setDialpadBackground() {
        dialpadLayout.setChildrenBackgroundResource(R.drawable.btn_dial_green);
    }
}

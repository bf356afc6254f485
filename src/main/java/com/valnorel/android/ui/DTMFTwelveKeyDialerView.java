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

    public DTMFTwelveKeyDialerView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Looks up the dialpad here, so setDialpadBackground must not run before a handler is set.
     */
    public final void setKeyHandler(DialerKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
        dialpadLayout = (DTMFGridLayout) findViewById(R.id.dialpad);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        int j = keyevent.getKeyCode();
        if (keyHandler != null) {
            switch (j) {
                default:
                    break;

                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_CALL:
                    // Only back and call reach the handler, action 0 being ACTION_DOWN; other keys
                    // and the no-handler case use normal dispatch.
                    return keyevent.getAction() == 0 ? keyHandler.onKeyDown(j, keyevent) : keyHandler.onKeyUp(j, keyevent);
            }
        }
        return super.dispatchKeyEvent(keyevent);
    }

    public final void setDialpadBackground() {
        dialpadLayout.setChildrenBackgroundResource(R.drawable.btn_dial_green);
    }
}

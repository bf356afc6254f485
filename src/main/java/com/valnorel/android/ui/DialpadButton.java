package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.valnorel.android.noinapp.app.R;

/**
 * The dial pad's action buttons (call, QR); the alternate style swaps to the alternate background.
 */
public class DialpadButton extends Button {

	public DialpadButton(Context context) {
		super(context);
	}

	public DialpadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Nothing here sets the normal background back, so the alternate style lasts for this button's
	 * life.
	 */
	public final void applyAlternateStyle() {
		setBackgroundResource(R.drawable.dialpad_button_alternate);
	}
}

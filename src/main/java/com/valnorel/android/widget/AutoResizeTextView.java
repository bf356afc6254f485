package com.valnorel.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line text that shrinks its text size (down to a minimum) until the text fits the width.
 */
public class AutoResizeTextView extends TextView {
	private static final float MIN_TEXT_SIZE_SP = 10f;

	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The size from the layout is the upper bound; resizeText never goes above it.
		maxTextSize = getTextSize();
		setSingleLine(true);
	}

	/**
	 * Starts from the size the view was created with and shrinks it in steps of 1 px.
	 */
	public final void resizeText() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0 or less, so nothing is measured.
		if (width <= 0) {
			return;
		}
		float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		String text = getText().toString();
		// A copy, so trial sizes never touch the view's own paint.
		Paint paint = new Paint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		// Stops at the first size at or below the minimum, even if the text still overflows. At
		// density 3 the 10 sp minimum is 30 px, so a 40 px start takes at most 10 steps.
		while (size > minSize && paint.measureText(text) > width) {
			size -= 1f;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Fits the current text and redraws.
	 */
	public final void refreshDisplay() {
		resizeText();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a width change can alter the fit.
		if (w != oldw) {
			resizeText();
		}
	}
}

/*
 * Multi-value autocomplete text field that adds offsetForPoint, which maps a view-relative touch
 * point to a character offset in its text layout.
 */
package valnorel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class AutoCompleteEditText extends MultiAutoCompleteTextView {
    public AutoCompleteEditText(Context context) {
        super(context);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns -1 until a layout exists. Each coordinate loses its leading padding, is clamped to
     * 0..(size minus trailing padding minus 1) and gains the scroll offset; for example, y=5 with
     * top padding 10 clamps to 0 before scrollY is added.
     */
    public final int offsetForPoint(float x, float y) {
        int offset = -1;
        if(getLayout() != null) {
            float clampedY = Math.max(0.0F, y - getTotalPaddingTop());
            float scrolledY = Math.min((getHeight() - getTotalPaddingBottom()) - 1, clampedY) + getScrollY();
            int line = getLayout().getLineForVertical((int) scrolledY);
            float clampedX = Math.max(0.0F, x - getTotalPaddingLeft());
            float scrolledX = Math.min((getWidth() - getTotalPaddingRight()) - 1, clampedX) + getScrollX();
            offset = getLayout().getOffsetForHorizontal(line, scrolledX);
        }
        return offset;
    }
}

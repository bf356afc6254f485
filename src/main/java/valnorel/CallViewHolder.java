package valnorel;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Multiple calls are treated as list items, the list item View holds reference to the views it contains -
 * photo, name, label and phone number.
 */
final class CallViewHolder {
    /**
     * Filled once when a row is inflated, then read back through the row's tag.
     */
    ImageView photoView;
    TextView nameView;
    TextView labelView;
    TextView numberView;
}

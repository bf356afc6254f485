/*
 * Pairs a seek bar position with its label view, exposing both through read-only getters.
 */
package valnorel;

import android.widget.TextView;

public class PositionLabel {
	
	private int position;
	
	private TextView label;

	public final int getPosition() {
		return position;
	}

	public final TextView getLabel() {
		return label;
	}
}

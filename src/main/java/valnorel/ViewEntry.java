package valnorel;

import android.content.Intent;

/**
 * One action row of the call details list: its icon, text and the intent a tap starts; the call
 * row also shows the number and its label.
 */
public class ViewEntry {
	public final int icon;
	public final String text;
	public final Intent intent;
	/**
	 * Not set by the constructor, so null until assigned.
	 */
	public String number;
	public String label;

	public ViewEntry(int icon, String text, Intent intent) {
		this.icon = icon;
		this.text = text;
		this.intent = intent;
	}
}

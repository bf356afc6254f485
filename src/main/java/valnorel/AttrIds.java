/*
 * Holds three framework attribute ids, ordered name, id, tag, so index positions matter.
 */
package valnorel;

class AttrIds {

	public static final int[] attrs = new int[] {
	    android.R.attr.name,
	    android.R.attr.id,
	    android.R.attr.tag
    };

}

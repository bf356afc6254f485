package valnorel;

/**
 * A codec read from one of the codec tables; the columns object names that table's layout.
 */
public abstract class Codec extends CodecEntry {
	final Object columns;

	/**
	 * Set once here; each subclass passes its own table's layout.
	 */
	protected Codec(Object columns) {
		this.columns = columns;
	}
}

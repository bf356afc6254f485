package valnorel;

/**
 * Told by TouchListView when a dragged row is dropped: from and to are list positions.
 */
public interface DropListener {
	void drop(int from, int to);
}

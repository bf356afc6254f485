/*
 * Callbacks that the adapter's item and action click listeners fire.
 */
package valnorel;

public interface ActionListener {
    void onItemSelected(ListItem item);
    void onActionClicked();
}

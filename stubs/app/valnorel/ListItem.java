package valnorel;

/**
 * Stands in for a flattened list library's item type: the entries ItemAdapter shows and
 * ActionListener.onItemSelected receives. Nothing reads a member of it.
 */
public class ListItem {
}

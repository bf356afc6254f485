package valnorel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a flattened list library's adapter: the items it shows and the listener that
 * ItemClickListener and ActionClickListener report to.
 */
class ItemAdapter {
    final List<ListItem> items = new ArrayList<ListItem>();
    ActionListener listener;

    ItemAdapter(List<ListItem> items, ActionListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }
}

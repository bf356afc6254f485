/*
 * Turns a list row click into onItemSelected with the adapter's item at the clicked position. The
 * call is skipped when no listener is set.
 */
package valnorel;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemAdapter owner;

    ItemClickListener(ItemAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into owner.items.
        ListItem item = owner.items.get(position);

        if (owner.listener != null) {
            owner.listener.onItemSelected(item);
        }
    }
}

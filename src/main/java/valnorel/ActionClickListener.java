/*
 * Forwards a view click to the owning adapter's listener as an action click, and does nothing when
 * no listener is set.
 */
package valnorel;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ItemAdapter owner;

    ActionClickListener(ItemAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(final View v) {
        if (owner.listener != null) {
            owner.listener.onActionClicked();
        }
    }
}

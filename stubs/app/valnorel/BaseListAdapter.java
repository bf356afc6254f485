package valnorel;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Stands in for a flattened list library's base adapter, which SectionedBaseAdapter extends: a
 * BaseAdapter that keeps the context it was made with.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }
}

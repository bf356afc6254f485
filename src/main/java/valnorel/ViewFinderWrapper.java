/*
 * Adapts a FragmentHost to ViewFinder by forwarding each id lookup to the host's findViewById.
 */
package valnorel;

import android.view.View;

class ViewFinderWrapper implements ViewFinder {
	
    final FragmentHost host;

    ViewFinderWrapper(FragmentHost host) {
        this.host = host;
    }

    @Override
    public final View findViewById(int id) {
        return this.host.findViewById(id);
    }
}

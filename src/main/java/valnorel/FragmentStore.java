/*
 * Groups a host context, a parent, tag-keyed objects, a fragment list and tag-keyed
 * LoaderManagers. With no methods, any values come from outside code.
 */
package valnorel;

import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import java.util.ArrayList;
import java.util.HashMap;

final class FragmentStore {
	Object hostContext;
	Object parent;
	
	HashMap<String, Object> fragmentTags;
	ArrayList<Fragment> fragments;
	HashMap<String, LoaderManager> loaders;
}

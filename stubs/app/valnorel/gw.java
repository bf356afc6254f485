package valnorel;

import android.support.v4.app.LoaderManager;

/**
 * Stands in for the support library's loader manager implementation (renamed into valnorel as gw),
 * which FragmentStore keeps per tag.
 */
abstract class gw extends LoaderManager {
}

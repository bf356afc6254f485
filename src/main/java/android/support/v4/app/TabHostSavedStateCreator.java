/*
 * Rebuilds FragmentTabHost.SavedState by forwarding the Parcel to that class's own CREATOR, and
 * creates SavedState arrays of the requested size.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabHostSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return FragmentTabHost.SavedState.CREATOR.createFromParcel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentTabHost.SavedState[size];
    }
}

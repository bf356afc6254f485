package valnorel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost$SavedState;

/**
 * Rebuilds FragmentTabHost$SavedState from the parcel. newArray keeps the element type so typed
 * array casts succeed.
 */
public final class TabHostSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FragmentTabHost$SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentTabHost$SavedState[size];
    }
}

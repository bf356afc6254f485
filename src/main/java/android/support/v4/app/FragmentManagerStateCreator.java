/*
 * Rebuilds FragmentManagerState objects from a Parcel by handing the Parcel to that class's
 * constructor, and creates correctly typed arrays of a requested size.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FragmentManagerState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentManagerState[size];
    }
}

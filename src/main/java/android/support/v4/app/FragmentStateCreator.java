/*
 * Rebuilds FragmentState objects from a Parcel through that class's Parcel constructor, and
 * creates correctly typed FragmentState arrays of the requested size.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentState;

public final class FragmentStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FragmentState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentState[size];
    }
}

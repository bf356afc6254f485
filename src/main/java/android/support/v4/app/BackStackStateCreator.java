/*
 * Parcelable creator that rebuilds BackStackState objects from a Parcel and allocates typed
 * BackStackState arrays for unparceling.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

public final class BackStackStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new BackStackState(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BackStackState[size];
    }
}

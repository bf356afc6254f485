/*
 * Parcelable creator that rebuilds Command objects from a Parcel and allocates typed Command
 * arrays.
 */
package valnorel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.analytics.internal.Command;

public final class CommandCreator implements Parcelable.Creator {

    @Override
    @Deprecated
    public final Object createFromParcel(Parcel parcel) {
        return new Command(parcel);
    }

    @Override
    @Deprecated
    public final Object[] newArray(int size) {
        return new Command[size];
    }
}

package com.google.android.gms.analytics.internal;

import android.os.Parcel;

/**
 * Stands in for Google Play services' analytics Command, which CommandCreator makes from a
 * parcel: its id, url parameter and value, read in that order.
 */
public class Command {
    private final String id;
    private final String urlParam;
    private final String value;

    public Command(Parcel in) {
        this.id = in.readString();
        this.urlParam = in.readString();
        this.value = in.readString();
    }
}

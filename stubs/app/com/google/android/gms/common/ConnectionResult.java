package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stands in for Google Play services' ConnectionResult, as the sign-in client internals use it:
 * an error code (0 is success) and an optional resolution intent.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(SUCCESS, null);

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean isSuccess() {
        return this.errorCode == SUCCESS;
    }

    /** A failure the user can resolve through the intent. */
    public boolean hasResolution() {
        return this.errorCode != SUCCESS && this.resolution != null;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + this.errorCode + ", resolution=" + this.resolution + "}";
    }
}

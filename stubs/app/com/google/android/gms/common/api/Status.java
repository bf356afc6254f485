package com.google.android.gms.common.api;

import android.app.PendingIntent;

import valnorel.Result;

/**
 * Stands in for Google Play services' Status, the result the sign-in client internals fail calls
 * with: a status code (0 or less is success), a message and an optional resolution.
 * RESULT_INTERNAL_ERROR is the internal error (code 8) that calls queued while the client resumes
 * are finished with.
 */
public final class Status implements Result {
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return this.statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + this.statusCode + ", message=" + this.statusMessage + "}";
    }
}

package com.google.android.gms.common.api;

import valnorel.Result;

/**
 * Stands in for Google Play services' callback of a pending result (ClearResultCallback is one;
 * the app's own valnorel.ResultCallback is a different interface).
 */
public interface ResultCallback {
    void onResult(Result result);
}

package com.google.android.gms.common.api;

/**
 * Stands in for Google Play services' OAuth scope, which the sign-in client internals only keep in
 * sets and hand on.
 */
public final class Scope {
}

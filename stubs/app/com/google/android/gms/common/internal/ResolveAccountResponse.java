package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

import valnorel.AccountAccessor;

/**
 * Stands in for Google Play services' account resolution reply inside a sign-in response: its
 * result, the resolved account, whether it was resolved and whether to save it as the default.
 */
public class ResolveAccountResponse {
    private final ConnectionResult connectionResult;
    private final AccountAccessor account;
    private final boolean resolved;
    private final boolean saveDefault;

    public ResolveAccountResponse(ConnectionResult connectionResult, AccountAccessor account, boolean resolved, boolean saveDefault) {
        this.connectionResult = connectionResult;
        this.account = account;
        this.resolved = resolved;
        this.saveDefault = saveDefault;
    }

    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public AccountAccessor getAccount() {
        return this.account;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    public boolean getSaveDefaultAccount() {
        return this.saveDefault;
    }
}

package valnorel;

import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Stands in for Google Play services' sign-in callbacks binder stub: the sign-in service answers
 * through onSignInResponse.
 */
public abstract class SignInStub {
    public abstract void onSignInResponse(SignInResponse response);
}

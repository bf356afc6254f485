package valnorel;

/**
 * Stands in for Google Play services' sign-in client that ConnectingState drives: it connects,
 * requests sign-in (answering through the stub), and saves or clears the signed-in account.
 */
public interface SignInApiClient extends ApiClient {
    void connect();

    void requestSignIn(SignInStub callback);

    void saveAccount(AccountAccessor account, boolean saveDefault);

    void clearAccount();
}

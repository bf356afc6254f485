package valnorel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for Google Play services' sign-in storage (the saved default account), one per
 * application; clearCache forgets what it saved.
 */
final class ClientStore {
    private static ClientStore instance;
    private final SharedPreferences prefs;

    private ClientStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    static synchronized ClientStore getInstance(Context context) {
        if (instance == null) {
            instance = new ClientStore(context.getApplicationContext());
        }
        return instance;
    }

    void clearCache() {
        this.prefs.edit().clear().apply();
    }
}

/*
 * Stand-in for the push library's instance id (Google Play services can't be had here): the token
 * for a sender and scope is made on this machine from random bytes the first time it is asked for
 * and kept in the app's preferences, so later calls give the same token.
 */
package valnorel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class InstanceIdHelper {
    private static InstanceIdHelper instance;
    private final SharedPreferences store;

    private InstanceIdHelper(Context context) {
        this.store = context.getApplicationContext().getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceIdHelper(context);
        }
        return instance;
    }

    /**
     * Unlike InstanceID.getToken, this declares no IOException and asks no server.
     */
    public synchronized String getToken(String authorizedEntity, String scope) {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            store.edit().putString(key, token).commit();
        }
        return token;
    }
}

/*
 * The host's phone with its call log and contacts providers (PhoneProviders): they are in place
 * before the app's onCreate, as on a phone. A test class runs the app on it with
 * @Config(application = PhoneWithProviders.class); the app itself is unchanged.
 */
package valnorel.host;

import android.content.pm.ProviderInfo;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.valnorel.android.phone.ValnorelApp;

import org.robolectric.shadows.ShadowContentResolver;

public class PhoneWithProviders extends ValnorelApp {
    @Override
    public void onCreate() {
        PhoneProviders providers = new PhoneProviders();
        ProviderInfo info = new ProviderInfo();
        info.authority = CallLog.AUTHORITY + ";" + ContactsContract.AUTHORITY;
        providers.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, providers);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, providers);
        super.onCreate();
    }
}

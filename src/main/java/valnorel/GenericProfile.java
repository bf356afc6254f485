/*
 * Default DeviceProfile for unmatched devices, returning the standard in-call and in-communication
 * audio modes.
 */
package valnorel;

import android.content.Context;
import android.media.AudioManager;

public class GenericProfile extends DeviceProfile {

    public GenericProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return AudioManager.MODE_IN_CALL;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

}

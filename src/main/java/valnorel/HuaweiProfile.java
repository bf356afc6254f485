/*
 * Gives DeviceProfile the audio modes for these devices: MODE_IN_COMMUNICATION as the primary mode
 * and MODE_IN_CALL as the secondary.
 */
package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio modes for Huawei devices: primary 3, secondary 2 (AudioManager.MODE_* values).
 */
public class HuaweiProfile extends DeviceProfile {

    public HuaweiProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_IN_CALL;
    }

}

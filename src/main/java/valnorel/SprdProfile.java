package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio modes for Spreadtrum (sprd) devices: primary 3, secondary 0 (AudioManager.MODE_* values).
 */
public class SprdProfile extends DeviceProfile {

    public SprdProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        // Uses the AudioManager constants rather than the raw 3 and 0.
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_NORMAL;
    }

}

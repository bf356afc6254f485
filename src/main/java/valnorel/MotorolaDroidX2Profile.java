package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio modes for Motorola Droid X2: primary 0, secondary 2 (AudioManager.MODE_* values).
 */
public class MotorolaDroidX2Profile extends DeviceProfile {

    public MotorolaDroidX2Profile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        // Primary is MODE_NORMAL (0), where GenericProfile's primary is MODE_IN_CALL (2).
        return AudioManager.MODE_NORMAL;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_IN_CALL;
    }

}

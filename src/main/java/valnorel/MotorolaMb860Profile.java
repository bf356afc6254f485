package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio modes for Motorola MB860 (Atrix): primary 0, secondary 2 (AudioManager.MODE_* values).
 */
public class MotorolaMb860Profile extends DeviceProfile {

    public MotorolaMb860Profile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        // Same modes as MotorolaDroidX2Profile: MODE_NORMAL primary, MODE_IN_CALL secondary.
        return AudioManager.MODE_NORMAL;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_IN_CALL;
    }

}

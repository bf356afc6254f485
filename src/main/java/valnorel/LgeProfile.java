/*
 * Device profile for LG phones whose two audio-mode overrides return fixed AudioManager constants;
 * both are final, so no subclass can change them.
 */
package valnorel;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio modes for LG devices: primary 2, secondary 0 (AudioManager.MODE_* values).
 */
public class LgeProfile extends DeviceProfile {

    public LgeProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return AudioManager.MODE_IN_CALL;
    }

    @Override
    public final int getSecondaryMode() {
        return AudioManager.MODE_NORMAL;
    }

}

package valnorel;

import android.content.Context;

/**
 * Audio modes for LG devices: primary 2, secondary 0 (AudioManager.MODE_* values).
 */
public class LgeProfile extends DeviceProfile {

    public LgeProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return 2;
    }

    @Override
    public final int getSecondaryMode() {
        return 0;
    }

}

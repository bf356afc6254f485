package valnorel;

import android.content.Context;

/**
 * Audio modes for Spreadtrum (sprd) devices: primary 3, secondary 0 (AudioManager.MODE_* values).
 */
public class SprdProfile extends DeviceProfile {

    public SprdProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return 3;
    }

    @Override
    public final int getSecondaryMode() {
        return 0;
    }

}

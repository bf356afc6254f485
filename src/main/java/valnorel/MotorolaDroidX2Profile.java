package valnorel;

import android.content.Context;

/**
 * Audio modes for Motorola Droid X2: primary 0, secondary 2 (AudioManager.MODE_* values).
 */
public class MotorolaDroidX2Profile extends DeviceProfile {

    public MotorolaDroidX2Profile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return 0;
    }

    @Override
    public final int getSecondaryMode() {
        return 2;
    }

}

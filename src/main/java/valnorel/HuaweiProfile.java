package valnorel;

import android.content.Context;

/**
 * Audio modes for Huawei devices: primary 3, secondary 2 (AudioManager.MODE_* values).
 */
public class HuaweiProfile extends DeviceProfile {

    public HuaweiProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return 3;
    }

    @Override
    public final int getSecondaryMode() {
        return 2;
    }

}

package valnorel;

import android.content.Context;

/**
 * Audio modes for Motorola MB860 (Atrix): primary 0, secondary 2 (AudioManager.MODE_* values).
 */
public class MotorolaMb860Profile extends DeviceProfile {

    public MotorolaMb860Profile(final Context ctx) {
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

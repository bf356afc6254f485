package valnorel;

import android.content.Context;

public class GenericDeviceInfo extends DeviceProfile {

    public GenericDeviceInfo(final Context ctx) {
        super(ctx);
    }

    /**
     * Fallback profile that forDevice returns when no specific device matches.
     */
    @Override
    public final int getPrimaryMode() {
        return 2;
    }

    @Override
    public final int getSecondaryMode() {
        return 3;
    }

}

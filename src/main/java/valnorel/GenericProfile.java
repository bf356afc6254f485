package valnorel;

import android.content.Context;

/**
 * Fallback profile that forDevice returns when no specific device matches.
 */
public class GenericProfile extends DeviceProfile {

    public GenericProfile(final Context ctx) {
        super(ctx);
    }

    @Override
    public final int getPrimaryMode() {
        return 2;
    }

    @Override
    public final int getSecondaryMode() {
        return 3;
    }

}

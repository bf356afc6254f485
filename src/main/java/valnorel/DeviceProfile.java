/*
 * Chooses and describes device-specific settings. forDevice lowercases the manufacturer and model
 * from Build, checks them against known devices in order and falls back to GenericProfile.
 * Subclasses supply the two mode values. The id and display name come from a DeviceIdentity built
 * from the context.
 */
package valnorel;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Base class that describes device-specific values; {@link #forDevice}
 * picks the implementation by manufacturer and model.
 */
public abstract class DeviceProfile {

    public abstract int getPrimaryMode();

    public abstract int getSecondaryMode();

    private DeviceIdentity identity;

    public DeviceProfile(final Context ctx) {
        this.identity = new DeviceIdentity(ctx);
    }

    public static DeviceProfile forDevice(final Context ctx) {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        String model = Build.MODEL.toLowerCase(Locale.ENGLISH);

        // The first matching branch wins, so the order of checks matters: a device whose
        // manufacturer contains "lge" gets LgeProfile even if its model contains "huawei".
        if (manufacturer.equals("motorola") && model.equals("mb860")) {
            return new MotorolaMb860Profile(ctx);
        } else if (manufacturer.equalsIgnoreCase("motorola")
                && model.equalsIgnoreCase("droid x2")) {
            return new MotorolaDroidX2Profile(ctx);
        } else if (manufacturer.contains("lge")) {
            return new LgeProfile(ctx);
        } else if (manufacturer.equals("sprd")) {
            return new SprdProfile(ctx);
        } else if (manufacturer.contains("huawei") || model.contains("huawei")) {
            return new HuaweiProfile(ctx);
        } else {
            return new GenericProfile(ctx);
        }

    }

    /**
     * @return <code>True</code> if the device is supported.
     */
    public boolean isSupported() {
            return !Platform.isUnsupported();
    }

    /**
     * @return The device id.
     */
    public final String getDeviceId() {
        return identity.getId();
    }

    public final String getDisplayName() {
        return identity.getName();
    }

}

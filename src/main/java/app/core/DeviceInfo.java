package app.core;

import android.os.Build;

/**
 * The box that the licence client runs on: any maker's box here ("other STB"), with no vendor feature bits.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public boolean isOtherStb() {
        return true;
    }

    public long getFeatureBits() {
        return 0L;
    }

    public String getVendor() {
        return Build.MANUFACTURER;
    }
}

package app.core;

import android.provider.Settings;

/**
 * The id that the licence server knows this device by.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

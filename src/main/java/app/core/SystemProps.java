package app.core;

import android.os.SystemProperties;

/**
 * The device's system properties (a vendor's box sets its licence state there).
 */
public class SystemProps {
    private static final SystemProps INSTANCE = new SystemProps();

    public static SystemProps getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return SystemProperties.get(key, defValue);
    }
}

package app.core;

import android.app.ActivityManager;
import android.content.Context;

import com.bilibili.base.BiliContext;

/**
 * Whether this device is one the system counts as low on memory (so no web views are kept
 * preloaded).
 */
public final class LowEndDevice {
    private LowEndDevice() {
    }

    public static boolean isLowEnd() {
        Context context = BiliContext.application();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}

/*
 * Supplies a single shared plugin object built from the "plugins/arm.properties" configuration.
 * create() builds it on the first call and returns that same object on every later call.
 */
package tv.danmaku.videoplayer.core.pluginapk;

import android.content.Context;

public class PluginApkCpuArm extends PluginApk {
    private static PluginApkCpuArm mInstance = null;

    private PluginApkCpuArm(Context context) {
        super(context, "plugins/arm.properties");
    }

    /**
     * The context is used only on the first call, and later contexts are ignored.
     */
    public static PluginApkCpuArm create(Context context) {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new PluginApkCpuArm(context);
        return mInstance;
    }
}

/*
 * Supplies a single shared plugin object that hands native library loading to SoLoaderShim.
 * create() builds it once and then returns the same object.
 */
package tv.danmaku.videoplayer.core.pluginapk;

import android.content.Context;

import com.bilibili.droid.SoLoaderShim;

public class PluginApkCpuArmv7a extends PluginApk {
    private static PluginApkCpuArmv7a mInstance = null;

    private PluginApkCpuArmv7a(Context context) {
        super(context);
    }

    public static PluginApkCpuArmv7a create(Context context) {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new PluginApkCpuArmv7a(context);
        return mInstance;
    }

    /**
     * Overrides the parent's loading so every library name goes straight to SoLoaderShim.
     */
    @Override
    public void loadLibrary(String name) {
        SoLoaderShim.loadLibrary(name);
    }
}

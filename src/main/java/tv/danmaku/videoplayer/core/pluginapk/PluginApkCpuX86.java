/*
 * Supplies a single shared plugin object whose native library loading and lookup both go to
 * SoLoaderShim. create() builds it on the first call, keeps the first context it is given, and
 * returns the same object afterwards.
 */
package tv.danmaku.videoplayer.core.pluginapk;

import android.content.Context;

import com.bilibili.droid.SoLoaderShim;

import java.io.File;

public class PluginApkCpuX86 extends PluginApk {
    private static PluginApkCpuX86 mInstance = null;

    private PluginApkCpuX86(Context context) {
        super(context);
    }

    public static PluginApkCpuX86 create(Context context) {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new PluginApkCpuX86(context);
        return mInstance;
    }

    @Override
    public void loadLibrary(String name) {
        SoLoaderShim.loadLibrary(name);
    }

    /**
     * Returns whatever File SoLoaderShim resolves for the name, in place of the parent's lookup.
     */
    @Override
    public File findLibrary(String name) {
        return SoLoaderShim.findLibrary(name);
    }
}

/*
 * Supplies a single shared plugin object that first tries to load native libraries from the APK's
 * x86 directory. If that fails, it loads them through SoLoaderShim instead. create() builds it
 * once and then returns the same object.
 */
package tv.danmaku.videoplayer.core.pluginapk;

import android.content.Context;

import com.bilibili.droid.SoLoaderShim;

public class PluginApkCpuX86Arm extends PluginApk {
    private static PluginApkCpuX86Arm mInstance = null;

    private PluginApkCpuX86Arm(Context context) {
        super(context);
    }

    public static PluginApkCpuX86Arm create(Context context) {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new PluginApkCpuX86Arm(context);
        return mInstance;
    }

    /**
     * Any exception from the APK load, not only a missing file, sends the name on to SoLoaderShim.
     */
    @Override
    public void loadLibrary(String name) {
        try {
            loadLibraryFromAPK("x86", name);
        } catch (Exception e) {
            SoLoaderShim.loadLibrary(name);
        }
    }

    /**
     * The path always comes from the APK's x86 directory, with no SoLoaderShim fallback as
     * loadLibrary has.
     */
    @Override
    public String getLibrayAbsPath(String name) {
        return getLibraryAbsPathFromAPK("x86", name);
    }
}

package tv.danmaku.videoplayer.core.media.ijk;

import android.content.Context;
import android.os.Build;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.videoplayer.core.pluginapk.PluginApkCpuArm;
import tv.danmaku.videoplayer.core.pluginapk.PluginApkCpuArmv7a;
import tv.danmaku.videoplayer.core.pluginapk.PluginApkCpuX86;

/**
 * Loads the ijk player's native libraries through the plugin loader of the device's CPU.
 */
public class IjkPluginLibLoader implements IjkLibLoader {
    private static IjkPluginLibLoader sInstance;
    private final IjkLibLoader mLoader;

    private IjkPluginLibLoader(Context context) {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("x86")) {
            mLoader = PluginApkCpuX86.create(context);
        } else if ("armeabi-v7a".equals(abi) || "arm64-v8a".equals(abi)) {
            mLoader = PluginApkCpuArmv7a.create(context);
        } else {
            mLoader = PluginApkCpuArm.create(context);
        }
    }

    public static synchronized IjkPluginLibLoader getInstance(Context context) {
        if (sInstance == null) sInstance = new IjkPluginLibLoader(context);
        return sInstance;
    }

    @Override
    public void loadLibrary(String libName) {
        mLoader.loadLibrary(libName);
    }
}

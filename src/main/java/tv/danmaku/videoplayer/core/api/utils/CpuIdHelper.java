/*
 * Decides whether the device counts as low-end hardware from the SDK level, the CPU ABI list and,
 * for 32-bit ARM, parsed CPU features.
 */
package tv.danmaku.videoplayer.core.api.utils;

import android.os.Build;

import com.bilibili.commons.StringUtils;
import com.bilibili.droid.BuildHelper;

public final class CpuIdHelper {

    public static boolean isLowProfileHardware() {
        // Jelly Bean or older is always treated as low-end, whatever the CPU.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        String[] abis = BuildHelper.getCpuAbis();
        // ABIs are checked in list order and the first recognized one decides. For example,
        // [armeabi-v7a, arm64-v8a] is judged by the v7a branch, not the 64-bit one.
        for (String abi : abis) {
            if (StringUtils.equalsIgnoreCase(abi, "x86")
                    || StringUtils.equalsIgnoreCase(abi, "x86_64")
                    || StringUtils.equalsIgnoreCase(abi, "arm64-v8a")) {
                return false;
            }
            if (StringUtils.equalsIgnoreCase(abi, "armeabi-v7a")) {
                CpuInfo cpuInfo = CpuInfo.parseCpuInfo();
                // If CPU info can't be parsed, the device is treated as not low-end.
                if (cpuInfo == null) {
                    return false;
                }
                if (!cpuInfo.supportNeon()) {
                    return true;
                }
                if (cpuInfo.isCortexA5()) {
                    return true;
                }
                if (cpuInfo.isCortexA8()) {
                    return true;
                }
                if (cpuInfo.isSnapdragon_S1()) {
                    return true;
                }
                return false;
            }
        }
        // Reached when no ABI matches the names above, for example a list holding only armeabi.
        return true;
    }

}

// Stand-in for the platform utilities' CPU helpers (tv.danmaku.android.util): the device's CPU architecture from its
// ABIs.
package tv.danmaku.android.util;

import android.content.Context;
import android.os.Build;

public final class CpuUtils {
    public enum Arch {
        ARM("armeabi"), ARM_V7("armeabi-v7a"), ARM64("arm64-v8a"), X86("x86"), X86_64("x86_64"), UNKNOWN("unknown");

        public final String value;

        Arch(String value) {
            this.value = value;
        }
    }

    private CpuUtils() {
    }

    /** The architecture of the device's preferred ABI. */
    public static Arch getMyCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = abis != null && abis.length > 0 ? abis[0] : "";
        for (Arch arch : Arch.values()) {
            if (arch.value.equals(abi)) return arch;
        }
        return Arch.UNKNOWN;
    }

    /** The architecture this app runs as (a 64-bit device may run a 32-bit app). */
    public static Arch getMyCpuArch2(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        if (dir != null) {
            if (dir.endsWith("x86_64")) return Arch.X86_64;
            if (dir.endsWith("x86")) return Arch.X86;
            if (dir.endsWith("arm64")) return Arch.ARM64;
            if (dir.endsWith("arm")) return Arch.ARM_V7;
        }
        return getMyCpuArch();
    }
}

package tv.danmaku.player.plugin.mod;

import android.os.Build;

/**
 * The x86 build of the player engine, which comes as a plugin: whether this device needs it, and the plugin once
 * loaded.
 */
public final class IjkX86Helper {
    /** The loaded plugin's player, set by {@link X86PluginListener}; null until then. */
    public static volatile Object sIjkX86;

    private IjkX86Helper() {
    }

    public static boolean isX86Device() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }
}

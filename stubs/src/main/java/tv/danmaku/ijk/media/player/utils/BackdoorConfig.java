// Stand-in for the video engine's debug switches (tv.danmaku.ijk.media.player.utils.BackdoorConfig): no backdoor file
// is read, so every switch stays off.
package tv.danmaku.ijk.media.player.utils;

public class BackdoorConfig {
    public static void parseBackdoorFile() {
    }

    public static boolean getEnableDthDump() {
        return false;
    }
}

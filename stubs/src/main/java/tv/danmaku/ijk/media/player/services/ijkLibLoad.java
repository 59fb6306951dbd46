// Stand-in for the video engine's native library loading (tv.danmaku.ijk.media.player.services): the stand-in engine
// has no native libraries; this records which set was asked for.
package tv.danmaku.ijk.media.player.services;

import java.util.EnumSet;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class ijkLibLoad {
    public enum libChoice {
        BASIC, DTH
    }

    private static final EnumSet<libChoice> sLoaded = EnumSet.noneOf(libChoice.class);

    public static synchronized void loadLibraries(IjkLibLoader loader, libChoice choice) {
        sLoaded.add(choice);
    }

    public static synchronized boolean isLoaded(libChoice choice) {
        return sLoaded.contains(choice);
    }
}

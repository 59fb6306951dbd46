// Stand-in for the video engine's external renderer set-up (tv.danmaku.ijk.media.player.render.core): the stand-in
// engine draws nothing, so this only records that it was set up.
package tv.danmaku.ijk.media.player.render.core;

import android.content.Context;

public class BiliRenderContext {
    private static boolean sInitialized;

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}

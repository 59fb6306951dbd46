// Stand-in for the video engine's decoder capability queries (tv.danmaku.ijk.media.player.IjkCodecHelper): the
// stand-in engine decodes nothing, so it offers none of these capabilities.
package tv.danmaku.ijk.media.player;

import android.view.WindowManager;

public class IjkCodecHelper {
    public static boolean isUhdSupport(String codecName) {
        return false;
    }

    public static boolean isUhd8kSupport(String codecName) {
        return false;
    }

    public static boolean isDolbyVisionSupport() {
        return false;
    }

    public static boolean isEac3Support() {
        return false;
    }

    public static boolean isHDRSupport(WindowManager wm) {
        return false;
    }
}

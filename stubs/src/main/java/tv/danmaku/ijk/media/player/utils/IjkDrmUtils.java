// Stand-in for the video engine's DRM capability queries (tv.danmaku.ijk.media.player.utils.IjkDrmUtils): the
// stand-in engine decrypts nothing.
package tv.danmaku.ijk.media.player.utils;

public class IjkDrmUtils {
    public static boolean isSupportAudioWidevine() {
        return false;
    }

    public static boolean isSupportVideoWidevine() {
        return false;
    }
}

// Stand-in for the video engine's adaptive-bitrate settings hook (tv.danmaku.ijk.media.player.AbrParamsInterface).
package tv.danmaku.ijk.media.player;

public class AbrParamsInterface {
    public interface MediaConfigCallback {
        String getConfigForKey(String key);

        boolean hitExperimentalGroupForKey(String key);
    }

    private static MediaConfigCallback sCallback;

    public static void initOnlineParamsCallback(MediaConfigCallback callback) {
        sCallback = callback;
    }

    public static MediaConfigCallback getOnlineParamsCallback() {
        return sCallback;
    }
}

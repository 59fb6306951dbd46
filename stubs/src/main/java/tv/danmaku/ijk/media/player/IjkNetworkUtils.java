// Stand-in for the video engine's network type names (tv.danmaku.ijk.media.player.IjkNetworkUtils).
package tv.danmaku.ijk.media.player;

public class IjkNetworkUtils {
    public enum NetWorkType {
        NONE, WIFI, MOBILE, ETHERNET, UNKNOWN
    }
}

package tv.danmaku.ijk.media.player;

import androidx.annotation.Nullable;

/**
 * Only static hooks live here; the listener and network type are never read, so callers always get
 * realUrl back.
 */
public final class MeteredNetworkUrlHooks {

    /**
     * Default metered-network hook: the URL is returned unchanged.
     */
    @Nullable
    public static String onMeteredNetworkUrlHook(IjkMediaPlayerItem.IjkMediaPlayerItemAssetUpdateListener listener, String realUrl, IjkNetworkUtils.NetWorkType netWorkType) {
        return realUrl;
    }
}

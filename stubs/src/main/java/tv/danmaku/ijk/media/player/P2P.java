// Stand-in for the video engine's peer-to-peer loader (tv.danmaku.ijk.media.player.P2P): keeps the settings it is
// started with and shares nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class P2P {
    public enum DEVICE_TYPE {
        DEVICE_PHONE, DEVICE_PAD, DEVICE_OTT
    }

    /** The online setting keys the loader reads, with their defaults (their type says how to read them). */
    public static final Map<String, Object> sP2POnlineConfig;

    static {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("ijkplayer.p2p_download", false);
        config.put("ijkplayer.p2p_upload", false);
        config.put("ijkplayer.p2p_cache_to_disk", false);
        config.put("ijkplayer.p2p_live_download_upload", false);
        sP2POnlineConfig = Collections.unmodifiableMap(config);
    }

    private static P2P sInstance;
    private final Bundle mParams;

    private P2P(Bundle params) {
        mParams = params;
    }

    public static synchronized P2P getInstance(Context context, Bundle params) {
        if (sInstance == null) sInstance = new P2P(params);
        return sInstance;
    }

    public Bundle getParams() {
        return mParams;
    }
}

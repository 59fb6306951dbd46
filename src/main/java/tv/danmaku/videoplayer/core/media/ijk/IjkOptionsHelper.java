package tv.danmaku.videoplayer.core.media.ijk;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.bilibili.lib.blconfig.ConfigManager;

import java.util.Locale;

import tv.danmaku.app.AppBuildConfig;
import tv.danmaku.ijk.media.player.IjkMediaConfigParams;

/**
 * The ijk player's options as the online settings give them, with the defaults the player falls back to, and the
 * choice of a hardware decoder for a mime type.
 */
public class IjkOptionsHelper {
    private static String config(String key, String def) {
        String value = ConfigManager.config().get(key, def);
        return value == null ? def : value;
    }

    private static long configLong(String key, long def) {
        try {
            return Long.parseLong(config(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean ab(String key, boolean def) {
        Boolean value = ConfigManager.ab().get(key, def);
        return value == null ? def : value;
    }

    /** The TCP connect timeout, in microseconds. */
    public static long getIjkTcpConnectTimeout() {
        return configLong("ijkplayer.tcp_connect_timeout", 15 * 1000 * 1000L);
    }

    /** The TCP read and write timeout, in microseconds. */
    public static long getIjkTcpReadWriteTimeout() {
        return configLong("ijkplayer.tcp_read_write_timeout", 15 * 1000 * 1000L);
    }

    public static boolean getIjkVariableSeekBuffer() {
        return ab("ijkplayer.variable-seek-buffer", false);
    }

    public static boolean getIjkVodNewFindStreamInfo() {
        return ab("ijkplayer.vod-new-find-stream-info", false);
    }

    /** In milliseconds. */
    public static int getAccurateSeekTimeout() {
        return (int) configLong("ijkplayer.accurate_seek_timeout", 5000L);
    }

    public static int getIpv6FallbackMaxValue() {
        return (int) configLong("ijkplayer.ipv6_fallback_max", 3L);
    }

    public static String getMediacodecFakeNameString() {
        return config("ijkplayer.mediacodec_fake_name", "");
    }

    public static boolean isNewBackupurlEnable() {
        return ab("ijkplayer.new-backupurl", true);
    }

    public static boolean csdEnabled() {
        return ab("ijkplayer.csd-enable", false);
    }

    /** skipLoopFilter is the deblocking level to skip (0 keeps the filter on every frame). */
    public static void applyLooperFilter(IjkMediaConfigParams params, int skipLoopFilter) {
        params.mSkipLoopFilter = Math.max(0, skipLoopFilter);
    }

    public static String getBuvid() {
        return AppBuildConfig.INSTANCE.getBuvid();
    }

    /** Whether the name is a hardware decoder's: software ones are Google's and the platform's own. */
    public static boolean isHwMediaCodecNameValid(String codecName) {
        if (TextUtils.isEmpty(codecName)) return false;
        String name = codecName.toLowerCase(Locale.US);
        return !name.startsWith("omx.google.") && !name.startsWith("c2.android.") && !name.startsWith("omx.ffmpeg.")
                && !name.contains(".sw.");
    }

    /** The first hardware decoder of the mime type on this device, null when there is none. */
    public static String getBestCodecName(String mimeType) {
        if (TextUtils.isEmpty(mimeType) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || !isHwMediaCodecNameValid(info.getName())) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) return info.getName();
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** HEVC plays when the online switch allows it and the device has a hardware HEVC decoder. */
    public static boolean isHevcEnable(Context context) {
        return ab("ijkplayer.hevc-enable", true) && getBestCodecName(MediaFormat.MIMETYPE_VIDEO_HEVC) != null;
    }
}

/*
 * Static facade over the shared codec capability instance from ICodecCapabilities, answering
 * questions about decoder names, Widevine, HEVC resolution, Dolby Vision, E-AC-3, H.265 and HDR.
 * Every method fetches the instance on each call. The resolution checks first look up the best
 * HEVC decoder name and then ask about that decoder.
 */
package tv.danmaku.videoplayer.core.api.utils;

import android.content.Context;
import android.media.MediaFormat;
import android.view.WindowManager;

import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities;

public class CodecHelper {

    public static String getBestCodecName(String codecMime) {
        // A null MIME type returns null without touching the shared instance.
        if (codecMime == null)
            return null;
        return ICodecCapabilities.Companion.getINSTANCE().getBestCodecName(codecMime);
    }

    public static ICodecCapabilities.WidevineCapability getWidevineCapability() {
        return ICodecCapabilities.Companion.getINSTANCE().getWidevineSCapability();
    }

    public static boolean isHwMediaCodecNameValid(String mediaCodecName) {
        // A null name is reported as invalid before the shared instance is consulted.
        if (mediaCodecName == null)
            return false;
        return ICodecCapabilities.Companion.getINSTANCE().isHwMediaCodecNameValid(mediaCodecName);
    }

    public static boolean isSupport4KUhd() {
        String codecName = getBestCodecName(MediaFormat.MIMETYPE_VIDEO_HEVC);
        // If there is no HEVC decoder at all, there is no 4K support, so the capability query is
        // skipped.
        if (codecName == null)
            return false;
        return ICodecCapabilities.Companion.getINSTANCE().isSupport4K(codecName);
    }

    public static boolean isSupport8KUhd() {
        // Same guard as the 4K check: without an HEVC decoder name the answer is false.
        String codecName = getBestCodecName(MediaFormat.MIMETYPE_VIDEO_HEVC);
        if (codecName == null)
            return false;
        return ICodecCapabilities.Companion.getINSTANCE().isSupport8K(codecName);
    }

    public static boolean isSupportDolbyVision() {
        return ICodecCapabilities.Companion.getINSTANCE().isSupportDolbyVision();
    }

    public static boolean isSupportEac3() {
        return ICodecCapabilities.Companion.getINSTANCE().isSupportEac3();
    }

    public static boolean isSupportH265(Context context) {
        return ICodecCapabilities.Companion.getINSTANCE().isSupportH265(context);
    }

    public static boolean isSupportHdr(WindowManager wm) {
        return ICodecCapabilities.Companion.getINSTANCE().isSupportHdr(wm);
    }
}

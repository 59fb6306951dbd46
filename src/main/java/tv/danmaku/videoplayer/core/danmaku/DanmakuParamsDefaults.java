/*
 * Static fallbacks for the optional members of IDanmakuParams, each taking the params instance as
 * _this and ignoring it. Every getter returns null, false or 0, and every setter discards its
 * argument. As a result, an implementation that relies on these fallbacks never reports a value
 * that was set: after setDanmakuClosed(true), isDanmakuClosed still returns false. Any params type
 * that needs mask, subtitle, block, view-reply or engine state must keep that state itself.
 */
package tv.danmaku.videoplayer.core.danmaku;

import androidx.annotation.Nullable;

import com.fenrafen.bilibili.community.service.dm.v1.VideoMask;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.VideoSubtitle;

public final class DanmakuParamsDefaults {
    public static void $default$resetDanmakuDocument(IDanmakuParams _this) {
    }

    /**
     * No mask info is available by default, so callers must handle null.
     */
    @Nullable
    public static VideoMask $default$getDanmakuMaskInfo(IDanmakuParams _this) {
        return null;
    }

    public static void $default$setChosenDanmakuSubtitle(IDanmakuParams _this, SubtitleItem item) {
    }

    @Nullable
    public static SubtitleItem $default$getChosenDanmakuSubtitle(IDanmakuParams _this) {
        return null;
    }

    public static void $default$setDmViewReply(IDanmakuParams _this, DmViewReply dmViewReply) {
    }

    /**
     * Unlike the other nullable getters this one carries no annotation, but it still returns null.
     */
    public static DmViewReply $default$getDmViewReply(IDanmakuParams _this) {
        return null;
    }

    /**
     * Each of the block and flag queries answers false, so specials, subtitle-overlapped danmaku
     * and mask downloads are not blocked, and the mask is reported disabled.
     */
    public static boolean $default$isDanmakuBlockSpecial(IDanmakuParams _this) {
        return false;
    }

    public static void $default$setDanmakuBlockSpecial(IDanmakuParams _this, boolean block) {
    }

    public static boolean $default$isDanmakuBlockBySubtitle(IDanmakuParams _this) {
        return false;
    }

    public static void $default$setDanmakuBlockBySubtitle(IDanmakuParams _this, boolean block) {
    }

    public static boolean $default$isBlockDanmakuMaskDownload(IDanmakuParams _this) {
        return false;
    }

    public static void $default$setBlockDanmakuMaskDownload(IDanmakuParams _this, boolean block) {
    }

    public static boolean $default$isMaskEnable(IDanmakuParams _this) {
        return false;
    }

    /**
     * The deprecated mask and subtitle setters and getters follow the same pattern: setters drop
     * the value and getters return null.
     */
    @Deprecated
    public static void $default$setDanmakuMaskParams(IDanmakuParams _this, BaseDanmakuMaskParams params) {
    }

    @Deprecated
    @Nullable
    public static BaseDanmakuMaskParams $default$getDanmakuMaskParams(IDanmakuParams _this) {
        return null;
    }

    @Nullable
    public static VideoSubtitle $default$getDanmakuSubtitleInfo(IDanmakuParams _this) {
        return null;
    }

    @Deprecated
    public static void $default$setDanmakuSubtitleParams(IDanmakuParams _this, BaseDanmakuSubtitleParams params) {
    }

    @Nullable
    public static IDanmakuDocument $default$getDanmakuSubtitleDocument(IDanmakuParams _this) {
        return null;
    }

    @Deprecated
    @Nullable
    public static BaseDanmakuSubtitleParams $default$getDanmakuSubtitleParams(IDanmakuParams _this) {
        return null;
    }

    @Deprecated
    public static void $default$setDanmakuSubtitleLanguage(IDanmakuParams _this, BaseDanmakuSubtitleParams.Language language) {
    }

    @Deprecated
    @Nullable
    public static BaseDanmakuSubtitleParams.Language $default$getDanmakuSubtitleLanguage(IDanmakuParams _this) {
        return null;
    }

    /**
     * Danmaku are reported open by default, whatever setDanmakuClosed was given.
     */
    public static boolean $default$isDanmakuClosed(IDanmakuParams _this) {
        return false;
    }

    @Deprecated
    public static void $default$setDanmakuClosed(IDanmakuParams _this, boolean closed) {
    }

    @Deprecated
    public static void $default$setDanmakuForceGpuRender(IDanmakuParams _this, boolean gpuRender) {
    }

    @Deprecated
    public static boolean $default$isDanmakuForceGpuRender(IDanmakuParams _this) {
        return false;
    }

    @Deprecated
    public static void $default$setDanmakuEngine(IDanmakuParams _this, int engine) {
    }

    /**
     * The engine id defaults to 0 and does not reflect setDanmakuEngine.
     */
    @Deprecated
    public static int $default$getDanmakuEngine(IDanmakuParams _this) {
        return 0;
    }
}

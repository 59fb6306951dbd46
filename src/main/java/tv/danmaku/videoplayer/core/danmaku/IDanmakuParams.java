package tv.danmaku.videoplayer.core.danmaku;

import com.fenrafen.bilibili.community.service.dm.v1.VideoMask;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.VideoSubtitle;

/**
 * The danmaku settings of a player, as the danmaku engine reads them; what a kind of params has no use for answers
 * the defaults.
 */
public interface IDanmakuParams {
    default void resetDanmakuDocument() {
        DanmakuParamsDefaults.$default$resetDanmakuDocument(this);
    }

    default VideoMask getDanmakuMaskInfo() {
        return DanmakuParamsDefaults.$default$getDanmakuMaskInfo(this);
    }

    default void setChosenDanmakuSubtitle(SubtitleItem item) {
        DanmakuParamsDefaults.$default$setChosenDanmakuSubtitle(this, item);
    }

    default SubtitleItem getChosenDanmakuSubtitle() {
        return DanmakuParamsDefaults.$default$getChosenDanmakuSubtitle(this);
    }

    default void setDmViewReply(DmViewReply dmViewReply) {
        DanmakuParamsDefaults.$default$setDmViewReply(this, dmViewReply);
    }

    default DmViewReply getDmViewReply() {
        return DanmakuParamsDefaults.$default$getDmViewReply(this);
    }

    default boolean isDanmakuBlockSpecial() {
        return DanmakuParamsDefaults.$default$isDanmakuBlockSpecial(this);
    }

    default void setDanmakuBlockSpecial(boolean block) {
        DanmakuParamsDefaults.$default$setDanmakuBlockSpecial(this, block);
    }

    default boolean isDanmakuBlockBySubtitle() {
        return DanmakuParamsDefaults.$default$isDanmakuBlockBySubtitle(this);
    }

    default void setDanmakuBlockBySubtitle(boolean block) {
        DanmakuParamsDefaults.$default$setDanmakuBlockBySubtitle(this, block);
    }

    default boolean isBlockDanmakuMaskDownload() {
        return DanmakuParamsDefaults.$default$isBlockDanmakuMaskDownload(this);
    }

    default void setBlockDanmakuMaskDownload(boolean block) {
        DanmakuParamsDefaults.$default$setBlockDanmakuMaskDownload(this, block);
    }

    default boolean isMaskEnable() {
        return DanmakuParamsDefaults.$default$isMaskEnable(this);
    }

    default void setDanmakuMaskParams(BaseDanmakuMaskParams params) {
        DanmakuParamsDefaults.$default$setDanmakuMaskParams(this, params);
    }

    default BaseDanmakuMaskParams getDanmakuMaskParams() {
        return DanmakuParamsDefaults.$default$getDanmakuMaskParams(this);
    }

    default VideoSubtitle getDanmakuSubtitleInfo() {
        return DanmakuParamsDefaults.$default$getDanmakuSubtitleInfo(this);
    }

    default void setDanmakuSubtitleParams(BaseDanmakuSubtitleParams params) {
        DanmakuParamsDefaults.$default$setDanmakuSubtitleParams(this, params);
    }

    default IDanmakuDocument getDanmakuSubtitleDocument() {
        return DanmakuParamsDefaults.$default$getDanmakuSubtitleDocument(this);
    }

    default BaseDanmakuSubtitleParams getDanmakuSubtitleParams() {
        return DanmakuParamsDefaults.$default$getDanmakuSubtitleParams(this);
    }

    default void setDanmakuSubtitleLanguage(BaseDanmakuSubtitleParams.Language language) {
        DanmakuParamsDefaults.$default$setDanmakuSubtitleLanguage(this, language);
    }

    default BaseDanmakuSubtitleParams.Language getDanmakuSubtitleLanguage() {
        return DanmakuParamsDefaults.$default$getDanmakuSubtitleLanguage(this);
    }

    default boolean isDanmakuClosed() {
        return DanmakuParamsDefaults.$default$isDanmakuClosed(this);
    }

    default void setDanmakuClosed(boolean closed) {
        DanmakuParamsDefaults.$default$setDanmakuClosed(this, closed);
    }

    default void setDanmakuForceGpuRender(boolean gpuRender) {
        DanmakuParamsDefaults.$default$setDanmakuForceGpuRender(this, gpuRender);
    }

    default boolean isDanmakuForceGpuRender() {
        return DanmakuParamsDefaults.$default$isDanmakuForceGpuRender(this);
    }

    default void setDanmakuEngine(int engine) {
        DanmakuParamsDefaults.$default$setDanmakuEngine(this, engine);
    }

    default int getDanmakuEngine() {
        return DanmakuParamsDefaults.$default$getDanmakuEngine(this);
    }
}

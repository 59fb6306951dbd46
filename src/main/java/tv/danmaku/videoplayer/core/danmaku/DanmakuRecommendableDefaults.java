/*
 * Static fallbacks for IDanmakuRecommendable's segment cache: adding a segment is a no-op, so both
 * lookup and request return null.
 */
package tv.danmaku.videoplayer.core.danmaku;

import androidx.annotation.Nullable;

import com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReply;

public final class DanmakuRecommendableDefaults {
    public static void $default$addDanmakuSegment(IDanmakuRecommendable _this, long position, DmSegMobileReply reply) {
    }

    @Nullable
    public static DmSegMobileReply $default$getDanmakuSegment(IDanmakuRecommendable _this, long position) {
        return null;
    }

    /**
     * Returns null even for a valid segment index; a null result means no segment was fetched.
     */
    @Nullable
    public static DmSegMobileReply $default$requestDanmakuSegment(IDanmakuRecommendable _this, IDanmakuParams params, long segmentIndex) {
        return null;
    }
}

package tv.danmaku.videoplayer.core.danmaku;

import com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReply;

/**
 * Something that holds or fetches danmaku segments (six minutes of comments each) by position.
 */
public interface IDanmakuRecommendable {
    default void addDanmakuSegment(long position, DmSegMobileReply reply) {
        DanmakuRecommendableDefaults.$default$addDanmakuSegment(this, position, reply);
    }

    default DmSegMobileReply getDanmakuSegment(long position) {
        return DanmakuRecommendableDefaults.$default$getDanmakuSegment(this, position);
    }

    default DmSegMobileReply requestDanmakuSegment(IDanmakuParams params, long segmentIndex) {
        return DanmakuRecommendableDefaults.$default$requestDanmakuSegment(this, params, segmentIndex);
    }
}

/*
 * The base for comment items whose duration is read from DanmakuConfig.defaultDuration on every
 * call. Subclasses cannot override it.
 */
package tv.danmaku.danmaku.external.comment;

import tv.danmaku.danmaku.external.DanmakuConfig;

/**
 * 弹幕显示时长默认为 {@link DanmakuConfig#defaultDuration}。
 *
 */

public abstract class ConfigDurationCommentItem extends CommentItem {

    @Override
    public final long getDuration() {
        return DanmakuConfig.defaultDuration;
    }

}

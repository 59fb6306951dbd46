/*
 * The base for comment items whose duration is a final, unchangeable 4000 milliseconds.
 */
package tv.danmaku.danmaku.external.comment;

/**
 * 固定弹幕时长为 4000 毫秒，本类用来表示固定位置弹幕。
 *
 */

public abstract class FixedDurationCommentItem extends CommentItem {

    /**
     * @return 弹幕时长，单位：毫秒
     */
    @Override
    public final long getDuration() {
        return 4000L;
    }
}

/*
 * A comment item that reports type code 5 and keeps the inherited fixed 4000 ms duration.
 */
package tv.danmaku.danmaku.external.comment;

/**
 * 显示在屏幕顶部的弹幕
 *
 */

public class TopCommentItem extends FixedDurationCommentItem {

    @Override
    public int getCommentType() {
        return 5;
    }

}

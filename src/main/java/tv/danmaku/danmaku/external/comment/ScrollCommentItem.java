/*
 * A comment item that reports type code 1 and takes its duration from the configured default.
 */
package tv.danmaku.danmaku.external.comment;

/**
 * 滚动弹幕，实际时长由配置中的弹幕时长决定
 *
 */

public class ScrollCommentItem extends ConfigDurationCommentItem {

    @Override
    public int getCommentType() {
        return 1;
    }

}

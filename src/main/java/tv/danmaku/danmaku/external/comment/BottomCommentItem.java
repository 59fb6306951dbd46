/*
 * A comment item that reports type code 4 and keeps the inherited fixed 4000 ms duration.
 */
package tv.danmaku.danmaku.external.comment;

public class BottomCommentItem extends FixedDurationCommentItem {

    @Override
    public int getCommentType() {
        return 4;
    }
}

/*
 * A comment item that marks invalid data. It keeps the type code the caller passes in, reports
 * isValid as false and has a duration of zero.
 */
package tv.danmaku.danmaku.external.comment;

/**
 * 该类表示数据不合法的弹幕
 *
 */

public class InvalidCommentItem extends CommentItem {

    private int commentType;

    /**
     * @param commentType 弹幕的类型
     */
    public InvalidCommentItem(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public int getCommentType() {
        return commentType;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0;
    }

}

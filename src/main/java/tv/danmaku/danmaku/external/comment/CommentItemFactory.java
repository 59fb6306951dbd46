package tv.danmaku.danmaku.external.comment;

/**
 * Makes the comment of a danmaku mode: 1 scrolls, 4 sits at the bottom, 5 at the top, 6 scrolls the other way; any
 * other mode gives an invalid comment of that mode.
 */
public final class CommentItemFactory {
    private CommentItemFactory() {
    }

    public static CommentItem createComment(int commentType) {
        switch (commentType) {
            case 1:
                return new ScrollCommentItem();
            case 4:
                return new BottomCommentItem();
            case 5:
                return new TopCommentItem();
            case 6:
                return new ReverseCommentItem();
            default:
                return new InvalidCommentItem(commentType);
        }
    }
}

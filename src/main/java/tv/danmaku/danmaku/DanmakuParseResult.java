package tv.danmaku.danmaku;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.danmaku.external.comment.CommentItem;

/**
 * The comments a parse produced.
 */
public class DanmakuParseResult {
    public final List<CommentItem> items = new ArrayList<>();
}

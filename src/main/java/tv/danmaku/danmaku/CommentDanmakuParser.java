/*
 * Parses danmaku lines with a line task that turns each parsed danmaku into a CommentItem and
 * hands it to the receiver before the base append step runs. The id and publisher fields are
 * copied in when the line has enough fields. parse() itself only returns a new DanmakuParseResult.
 */
package tv.danmaku.danmaku;

import androidx.annotation.NonNull;


import tv.danmaku.danmaku.external.comment.CommentItem;

public class CommentDanmakuParser extends DanmakuParser {

    public class CommentLineParser extends ParseTask {
        public CommentLineParser() {
            super();
        }

        @Override
        protected boolean appendComment() {
            CommentItem item = CommentItem.convert(danmaku);
            // Fields 5 and 7 are read only when the line has at least nine fields; userHash gets
            // field 7 even if convert returned null.
            if (fields != null && fields.length > 8) {
                if (item != null) {
                    item.setDmId(fields[5]);
                    item.setPublisherId(fields[7]);
                }
                danmaku.userHash = fields[7];
            }
            CommentDanmakuParser.this.danmakuReceiver.appendDanmaku(item);
            return super.appendComment();
        }
    }

    public CommentDanmakuParser(ParserConfig config, int index, boolean withDes) {
        super(config, index, withDes);
    }

    @Override
    @NonNull
    protected ParseTask createLineParser() {
        return new CommentLineParser();
    }

    @Override
    public DanmakuParseResult parse() {
        return new DanmakuParseResult();
    }
}

package tv.danmaku.danmaku;

import androidx.annotation.NonNull;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.TimedDanmaku;
import tv.danmaku.danmaku.external.DanmakuConfig;
import tv.danmaku.danmaku.external.comment.CommentItem;

/**
 * Reads the lines of a danmaku XML file, {@code <d p="time,mode,size,color,date,pool,sender,id">text</d>}: each line
 * parser turns one comment into the engine's danmaku and hands its CommentItem to the receiver.
 */
public abstract class DanmakuParser {
    public interface DanmakuReceiver {
        void appendDanmaku(CommentItem item);
    }

    protected final ParserConfig config;
    protected final int index;
    protected final boolean withDes;
    protected DanmakuReceiver danmakuReceiver;

    protected DanmakuParser(ParserConfig config, int index, boolean withDes) {
        this.config = config != null ? config : new ParserConfig();
        this.index = index;
        this.withDes = withDes;
    }

    public void setDanmakuReceiver(DanmakuReceiver receiver) {
        danmakuReceiver = receiver;
    }

    @NonNull
    protected abstract ParseTask createLineParser();

    public abstract DanmakuParseResult parse();

    /** Parses one line of the file; false when it is not a comment. */
    public boolean parseLine(String line) {
        return createLineParser().parse(line);
    }

    /** One comment line: its p fields and the danmaku made of them. */
    public class ParseTask {
        protected String[] fields;
        protected BaseDanmaku danmaku;

        public ParseTask() {
        }

        boolean parse(String line) {
            if (line == null) return false;
            int p = line.indexOf("p=\"");
            int close = line.indexOf('>', p);
            int end = line.lastIndexOf("</d>");
            if (p < 0 || close < 0 || end < close) return false;
            fields = line.substring(p + 3, line.indexOf('"', p + 3)).split(",");
            if (fields.length < 4) return false;
            try {
                final int mode = Integer.parseInt(fields[1]);
                long duration = mode == 4 || mode == 5 ? 4000L : DanmakuConfig.defaultDuration;
                danmaku = new TimedDanmaku(new Duration(duration)) {
                    @Override
                    public int getType() {
                        return mode;
                    }
                };
                danmaku.setTime((long) (Float.parseFloat(fields[0]) * 1000));
                danmaku.textSize = fields[2].isEmpty() ? config.defaultTextSize : Float.parseFloat(fields[2]);
                danmaku.textColor = (int) (Long.parseLong(fields[3]) | 0xFF000000L);
                danmaku.text = unescape(line.substring(close + 1, end));
            } catch (NumberFormatException e) {
                return false;
            }
            return appendComment();
        }

        /** The danmaku is ready; true when it counts. */
        protected boolean appendComment() {
            return danmaku != null;
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}

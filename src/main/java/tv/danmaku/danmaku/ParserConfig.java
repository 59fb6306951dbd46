package tv.danmaku.danmaku;

/**
 * How a danmaku file is read: the text size comments get when the file gives none.
 */
public class ParserConfig {
    public int defaultTextSize = 25;
}

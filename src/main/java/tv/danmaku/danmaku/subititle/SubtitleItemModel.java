package tv.danmaku.danmaku.subititle;

/**
 * One subtitle line: shown from {@code from} to {@code to}, in seconds.
 */
public class SubtitleItemModel {
    public double from;
    public double to;
    public String content;
}

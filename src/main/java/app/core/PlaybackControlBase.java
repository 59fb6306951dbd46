/*
 * Base for handlers of playback commands, where each method returns a reply string chosen from the
 * constants below. The defaults refuse with DIRECTIVE_ANSWER_NO, so a subclass overrides only the
 * commands its screen supports. The two gotoItem overloads are the only abstract methods, so every
 * subclass must implement both, even though they are deprecated.
 */
package app.core;

public abstract class PlaybackControlBase {
    public static final String DIRECTIVE_ANSWER_DOING = "正在为您执行";
    public static final String DIRECTIVE_ANSWER_NO = "该界面暂不支持此功能";
    public static final String DIRECTIVE_ANSWER_NO_MORE_DATA = "没有更多了";
    public static final String DIRECTIVE_ANSWER_NO_NEXT_PAGE = "没有下一页了";
    public static final String DIRECTIVE_ANSWER_NO_PREVIOUS_DATA = "没有数据了";
    public static final String DIRECTIVE_ANSWER_NO_PREVIOUS_PAGE = "没有上一页了";
    public static final String DIRECTIVE_ANSWER_YES = "已为您切换";

    /**
     * Unlike the other defaults, this one reports the command as being carried out, whatever the
     * event string is.
     */
    public String onCustomEvent(String event) {
        return DIRECTIVE_ANSWER_DOING;
    }

    /**
     * The default refuses whatever the position and source are.
     */
    public String onItemSelect(long position, String source) {
        return DIRECTIVE_ANSWER_NO;
    }

    @Deprecated
    public abstract String gotoItem(long itemId, String source);

    public String gotoEpisode(long itemId) {
        return DIRECTIVE_ANSWER_NO;
    }

    @Deprecated
    public abstract String gotoItem(long itemId);

    public String start() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String pause() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String speedPlay() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String previous() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String next() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String previousPage() {
        return DIRECTIVE_ANSWER_NO;
    }

    public String nextPage() {
        return DIRECTIVE_ANSWER_NO;
    }

    /**
     * Each default from here on ignores its argument and refuses; an override should return one of
     * the constants so that callers get a known reply.
     */
    public String sort(int order) {
        return DIRECTIVE_ANSWER_NO;
    }

    public String deleteNum(int num) {
        return DIRECTIVE_ANSWER_NO;
    }

    public String gotoPage(long page) {
        return DIRECTIVE_ANSWER_NO;
    }

    public String seekTo(long seek) {
        return DIRECTIVE_ANSWER_NO;
    }

    public String seek(long offset) {
        return DIRECTIVE_ANSWER_NO;
    }
}

package tv.danmaku.danmaku.external;

/**
 * The danmaku engine's settings that can change while it plays, and its defaults.
 */
public class DanmakuConfig {
    /** How long a scrolling comment stays on screen, in milliseconds. */
    public static long defaultDuration = 7000L;

    public enum DanmakuOptionName {
        DUPLICATE_MERGING,
        BLOCK_TOP,
        BLOCK_SCROLL,
        BLOCK_BOTTOM,
        BLOCK_COLORFUL,
        BLOCK_SPECIAL,
        TRANSPARENCY,
        TEXTSIZE_SCALE,
        SCREEN_DOMAIN,
        SCROLL_DURATION_FACTOR,
        DANMAKU_TOP_DISTANCE,
        DANMAKU_RECOMMAND,
        /** Takes comments off the screen (values: the CommentItems). */
        BLOCK_DANMAKU_ON_SCREEN
    }
}

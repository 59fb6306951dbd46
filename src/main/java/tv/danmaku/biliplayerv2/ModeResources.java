package tv.danmaku.biliplayerv2;

/**
 * The names of the player's screen modes and its resolve-failure message.
 */
public final class ModeResources {
    public static final int modeWhole = R.string.player_mode_whole;
    public static final int modeWidget = R.string.player_mode_widget;
    public static final int modeMini = R.string.player_mode_mini;
    public static final int modeThumb = R.string.player_mode_thumb;
    public static final int resolveFailedMsg = R.string.player_resolve_failed;

    private ModeResources() {
    }
}

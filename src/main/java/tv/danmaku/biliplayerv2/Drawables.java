package tv.danmaku.biliplayerv2;

/**
 * The player's progress bar drawable.
 */
public final class Drawables {
    public static final int progressDrawable = R.drawable.player_progress_bar;

    private Drawables() {
    }
}

package tv.danmaku.biliplayerv2;

/**
 * The view ids of the player's toast rows and function widgets.
 */
public final class PlayerViewIds {
    public static final int action = R.id.action;
    public static final int close = R.id.close;
    public static final int image = R.id.image;
    public static final int title = R.id.title;
    public static final int yellow = R.id.yellow;
    public static final int actionButtonId = R.id.action_button;
    public static final int backButtonId = R.id.back_button;

    private PlayerViewIds() {
    }
}

package tv.danmaku.biliplayerv2;

/**
 * The backgrounds of the player's toast rows.
 */
public final class PlayerBackgroundIds {
    public static final int actionMessageBackground = R.drawable.player_toast_action_background;

    private PlayerBackgroundIds() {
    }
}

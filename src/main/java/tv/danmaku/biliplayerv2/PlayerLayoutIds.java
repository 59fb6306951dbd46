package tv.danmaku.biliplayerv2;

/**
 * The layouts of the player's toast rows and of its reset-resize widget.
 */
public final class PlayerLayoutIds {
    public static final int normalMessage = R.layout.player_toast_normal_message;
    public static final int actionMessage = R.layout.player_toast_action_message;
    public static final int actionMessageWithAnimation = R.layout.player_toast_action_message_animation;
    public static final int resetResizeWidget = R.layout.player_reset_resize_widget;

    private PlayerLayoutIds() {
    }
}

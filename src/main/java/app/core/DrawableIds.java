package app.core;

/**
 * Play and pause icons of the cast test player.
 */
public final class DrawableIds {
    public static final int playIcon = R.drawable.carnival_play_icon;
    public static final int pauseIcon = R.drawable.carnival_pause_icon;
}

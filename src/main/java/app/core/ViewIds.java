package app.core;

/**
 * View ids of the cast test player and the Chronos settings page.
 */
public final class ViewIds {
    public static final int surfaceView = R.id.surface_view;
    public static final int playIcon = R.id.play_icon;
    public static final int seekBar = R.id.seek_bar;
    public static final int timeText = R.id.time_text;
    public static final int danmakuView = R.id.danmaku_view;
    public static final int loadingBar = R.id.loading_bar;
    public static final int titleText = R.id.title_text;
    public static final int simpleSurfaceView = R.id.simple_surface_view;
    public static final int enableSwitch = R.id.enable_switch;
    public static final int urlInput = R.id.url_input;
    public static final int checkButton = R.id.check_button;
    public static final int closeButton = R.id.close_button;
    public static final int statusText = R.id.status_text;
    public static final int progressBar = R.id.progress_bar;
}

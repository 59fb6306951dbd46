// Stand-in for the player library's toast extra names (tv.danmaku.biliplayerv2.widget.toast.PlayerToastConfig).
package tv.danmaku.biliplayerv2.widget.toast;

public final class PlayerToastConfig {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ACTION_TEXT = "extra_action_text";
    public static final String EXTRA_TITLE_BOLD = "extra_title_bold";

    private PlayerToastConfig() {
    }

    public static String getTitle(PlayerToast toast) {
        return toast.getExtraString(EXTRA_TITLE);
    }

    public static String getActionText(PlayerToast toast) {
        return toast.getExtraString(EXTRA_ACTION_TEXT);
    }

    public static boolean getTitleBold(PlayerToast toast, boolean def) {
        return toast.getExtraBooleanValue(EXTRA_TITLE_BOLD, def);
    }
}

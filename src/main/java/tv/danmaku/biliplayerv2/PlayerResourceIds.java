package tv.danmaku.biliplayerv2;

public final class PlayerResourceIds {
    public static final int layoutRes;
    public static final int stringRes;
    public static final int drawableRes;

    static {
        // Assigned in a static block, so callers read these at runtime instead of inlining them.
        layoutRes = 2131100555;
        stringRes = 2131100567;
        drawableRes = 2131100656;
    }
}

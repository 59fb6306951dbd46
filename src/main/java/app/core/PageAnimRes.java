package app.core;

/**
 * The page transition of the home screens.
 */
public final class PageAnimRes {
    public static final int enterAnim = R.anim.page_enter;
    public static final int exitAnim = R.anim.page_exit;
}

/*
 * Holds player resource ids: three are fixed literals set once in the static block, and two are
 * read from the generated R.color class.
 */
package tv.danmaku.biliplayerv2;

public final class PlayerResourceIds {
    public static final int layoutRes;
    public static final int stringRes;
    public static final int drawableRes;
    public static final int textColorTheme2 = R.color.player_text_color_theme2;
    public static final int textColorNormal = R.color.player_text_color_normal;

    static {
        layoutRes = 2131100555;
        stringRes = 2131100567;
        drawableRes = 2131100656;
    }
}

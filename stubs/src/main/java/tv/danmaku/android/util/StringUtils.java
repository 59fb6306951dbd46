// Stand-in for the platform utilities' string helpers (tv.danmaku.android.util).
package tv.danmaku.android.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

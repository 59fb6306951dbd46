// Stand-in for the platform utilities' resource helper (tv.danmaku.android.util): the address of an image that the
// app keeps in its assets.
package tv.danmaku.android.util;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String resolveUrl(String name) {
        return "asset:///" + name;
    }
}

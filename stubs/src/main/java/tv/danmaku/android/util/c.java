package tv.danmaku.android.util;

/**
 * Stand-in for the maker's small string helper (kept under the name the code calls it by):
 * a value out of a "key=value&key=value" string, and an int parsed with a fallback.
 */
public final class c {
    private c() {
    }

    /** The value of [key] in [query] ("k1=v1&k2=v2"), or null when it isn't there. */
    public static String a(String query, String key) {
        if (query == null || key == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (name.trim().equals(key)) {
                return eq < 0 ? "" : pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** [value] as an int, or [fallback] when it isn't one. */
    public static int d(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

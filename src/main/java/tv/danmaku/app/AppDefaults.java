package tv.danmaku.app;

import java.util.regex.Pattern;

/**
 * The app's defaults for its web pages: the hosts whose pages may use the app's bridges, and the User-Agent used when
 * the web view reports none.
 */
public final class AppDefaults {
    public static final Pattern TRUSTED_HOST_PATTERN = Pattern.compile("(^|\\.)bilibili\\.com$", Pattern.CASE_INSENSITIVE);

    public static final String DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    public static final String defaultUserAgent = DEFAULT_USER_AGENT;

    private AppDefaults() {
    }
}

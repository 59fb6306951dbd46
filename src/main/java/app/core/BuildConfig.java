package app.core;

/**
 * Build settings of the log SDK (LogSdkLogger, PrefsStore, LogDatabase): a release build, and the name
 * of its preferences file.
 */
public final class BuildConfig {
    public static final boolean debug = false;
    public static final String PREFS_NAME = "blog_sdk";

    private BuildConfig() {
    }
}

package app.core;

/**
 * Debug switches of the web runtime. This is a release build: all are off.
 */
public final class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean debug = DEBUG;
    public static final boolean enabled = DEBUG;

    private DebugConfig() {
    }
}

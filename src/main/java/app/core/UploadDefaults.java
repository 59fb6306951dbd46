package app.core;

/**
 * Thread counts for a chunked upload: the count used when the task has none, and the most it may
 * use.
 */
public final class UploadDefaults {
    public static final int DEFAULT_THREADS = 2;
    public static final int MAX_THREADS = 4;

    private UploadDefaults() {
    }
}

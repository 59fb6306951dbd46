package app.core;

/**
 * The command handler a cast session holds; released when the session ends.
 */
public interface RedirectRule {
    void release();
}

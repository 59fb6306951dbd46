package app.core;

/**
 * What a JS bridge handler serves (a page, a dialog, a callback): released once, after which the
 * handler is done.
 */
public interface ReleasableResource {
    boolean isReleased();

    void release();
}

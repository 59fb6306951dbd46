package app.core;

/**
 * An SSL error of the web view; each engine wraps its own error in it.
 */
public interface SslError2 {
    int getPrimaryError();
}

/*
 * Checked exception that carries an integer error code next to the usual message and cause; each
 * of the four constructors sets the final code.
 */
package com.bilibili.lib.ui.webview2;

/**
 * Wrap an exception with an error code.
 */
final class WebViewException extends Exception {
    public final int code;

    public WebViewException(int code) {
        this.code = code;
    }

    public WebViewException(String message, int code) {
        super(message);
        this.code = code;
    }


    public WebViewException(Exception e, int code) {
        super(e);
        this.code = code;
    }

    public WebViewException(String message, Exception e, int code) {
        super(message, e);
        this.code = code;
    }
}

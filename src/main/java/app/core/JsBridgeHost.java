package app.core;

import android.webkit.WebView;

/**
 * The page a JS bridge's handlers are attached to: it hands a handler's results back to the page's
 * script (as {@link WebProxy#postCallback} does: callback id first, then the result).
 */
public interface JsBridgeHost {
    void callbackToJs(Object... args);

    /** The web view the page is shown in. */
    WebView getWebView();
}

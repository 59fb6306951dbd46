package app.core;

import android.net.Uri;

import java.util.Map;

/**
 * A request the web view makes, the same for the native and the X5 engine.
 */
public interface WebRequest {
    boolean isForMainFrame();

    Map<String, String> getRequestHeaders();

    String getMethod();

    Uri getUrl();
}

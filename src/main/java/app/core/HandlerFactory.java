package app.core;

import androidx.annotation.Nullable;

/**
 * Makes the handler of one JS bridge namespace when the page imports it.
 */
public interface HandlerFactory {
    @Nullable
    JsHandler create();
}

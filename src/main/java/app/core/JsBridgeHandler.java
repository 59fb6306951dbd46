package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A JS bridge handler that also takes the page's events (such as an activity result); true when it
 * handled the event.
 */
public interface JsBridgeHandler {
    boolean handleEvent(@NonNull String event, @Nullable Object... args);
}

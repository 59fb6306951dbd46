/*
 * Forwards a channel handle and a possibly null exception to
 * ContinuationHelper.resumeWithException, and is marked @PublishedApi so that Kotlin inline code
 * can call it.
 */
package app.core;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContinuationUtils {

    @PublishedApi
    public static final void resumeWithException(@NotNull ChannelHandle<?> $this$resumeWithExceptionCompat, @Nullable Throwable exception) {
        ContinuationHelper.resumeWithException($this$resumeWithExceptionCompat, exception);
    }
}

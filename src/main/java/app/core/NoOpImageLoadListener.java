/*
 * Listener that ignores failures and answers false from shouldIgnore.
 */
package app.core;

import javax.annotation.Nullable;

public class NoOpImageLoadListener implements ImageLoadListener {
    @Override
    public void onFailure(com.facebook.common.references.h<Object> reference, @Nullable Throwable throwable) {
    }

    @Override
    public boolean shouldIgnore() {
        return false;
    }
}

/*
 * A handler that owns one releasable resource. It counts as done once the resource is gone or
 * released, and it releases the resource in onRelease.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class ManagedResource<T extends ReleasableResource> extends JsHandler {
    @Nullable
    private T resource;

    public ManagedResource(@Nullable T resource2) {
        this.resource = resource2;
    }

    @Override
    public boolean isDone() {
        T t = this.resource;
        return t == null || t.isReleased() || super.isDone();
    }

    @Override
    protected void onRelease() {
        T t = this.resource;
        // Releases at most once. Clearing the field makes isDone return true from then on.
        if (t != null) {
            t.release();
            this.resource = null;
        }
    }

    @Nullable
    public T getResource() {
        return this.resource;
    }
}

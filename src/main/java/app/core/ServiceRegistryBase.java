package app.core;

/**
 * Base of the router's registries: they are filled by one thread each while the router sets up,
 * then marked initialized and shared, after which they must be locked ({@link #isThreadSafe()}).
 */
public abstract class ServiceRegistryBase {

    private volatile boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        initialized = true;
    }

    public void requireNonInitialized() {
        if (initialized) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    /** Shared registries must be locked by their callers. */
    public boolean isThreadSafe() {
        return initialized;
    }
}

package app.core;

import javax.annotation.Nullable;

/**
 * Creates {@link Logger3} instances.
 */
public abstract class LogFactory {
    /**
     * A single shared default is created when the class loads, and getDefault always returns it.
     */
    private static final DefaultLogFactory DEFAULT_INSTANCE = new DefaultLogFactory();
    /**
     * Creates a new {@link LogFactory} instance.
     */
    protected LogFactory() {
    }

    /**
     * Gets the default {@link LogFactory} instance.
     */
    static LogFactory getDefault() {
        // Package-private, so only code in this package can reach the shared default.
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates a logger tagged with the given tag and log level.
     *
     * @param tag the tag for the logger
     * @param level the base level override, or null if no override is requested
     */
    public abstract Logger3 create(String tag, @Nullable LogLevel level);

    /**
     * A default implementation of the log factory.
     */
    private static final class DefaultLogFactory extends LogFactory {
        /**
         * A null level is passed through unchanged, meaning no level override.
         */
        @Override
        public Logger3 create(String tag, @Nullable LogLevel level) {
        	Logger3 logger = Logger3.Factory.create(tag, level);

            return logger;
        }
    }
}

package app.core;

import io.opencensus.trace.Span;
import io.opencensus.trace.SpanBuilder;
import io.opencensus.trace.Tracing;

import javax.annotation.Nullable;

/**
 * Creates {@link SpanBuilder} instances.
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
    public abstract SpanBuilder create(String tag, @Nullable Span level);

    /**
     * A default implementation of the log factory.
     */
    private static final class DefaultLogFactory extends LogFactory {
        /**
         * A null level is passed through unchanged, meaning no level override.
         */
        @Override
        public SpanBuilder create(String tag, @Nullable Span level) {
        	SpanBuilder logger = Tracing.getTracer().spanBuilderWithExplicitParent(tag, level);

            return logger;
        }
    }
}

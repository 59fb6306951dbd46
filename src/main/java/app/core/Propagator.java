package app.core;

/**
 * Propagator holding a context propagation mode.
 */
public abstract class Propagator {
    /**
     * Package-private, so only classes in this package can subclass Propagator.
     */
    Propagator() {}

    /**
     * Creates a new propagator with the given propagation mode.
     */
    public static Propagator create(final PropagationMode mode) {
        return new DefaultPropagator(mode);
    }

    /**
     * Gets the propagation mode for this propagator.
     */
    public abstract PropagationMode getMode();

    /**
     * Context propagation modes.
     */
    public enum PropagationMode {
        /** No context propagation at all. */
        NO_PROPAGATION(0),
        /** Unlimited context propagation. */
        UNLIMITED_PROPAGATION(-1);

        /**
         * 0 for no propagation; -1 marks the unlimited mode rather than a hop count.
         */
        private final int hops;

        private PropagationMode(final int hops) {
            this.hops = hops;
        }
    }
}

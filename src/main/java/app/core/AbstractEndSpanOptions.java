package app.core;

import io.opencensus.trace.Status;

import javax.annotation.Nullable;

/**
 * The options a span ends with: whether it is kept in the local span store, and its status.
 * {@link EndSpanOptions} is the one implementation, made through its Builder.
 */
abstract class AbstractEndSpanOptions {
    public abstract boolean getSampleToLocalSpanStore();

    @Nullable
    public abstract Status getStatus();

    abstract static class Builder {
        public abstract Builder setSampleToLocalSpanStore(boolean sampleToLocalSpanStore);

        public abstract Builder setStatus(@Nullable Status status);

        public abstract AbstractEndSpanOptions build();
    }
}

package app.core;

import io.opencensus.trace.Status;

import javax.annotation.Nullable;

/**
 * Immutable pair of a local-span-store sampling flag and an optional OpenCensus Status, created
 * only through the nested Builder because the constructor is private. build() requires the
 * sampling flag and throws IllegalStateException when it was never set, while a null status is
 * allowed. equals accepts any AbstractEndSpanOptions and compares through its getters, so another
 * implementation holding the same two values is equal, and hashCode mixes the same two fields.
 */
final class EndSpanOptions extends AbstractEndSpanOptions {
    private final boolean sampleToLocalSpanStore;
    @Nullable
    private final Status status;

    @Override
    public boolean getSampleToLocalSpanStore() {
        return this.sampleToLocalSpanStore;
    }

    @Override
    @Nullable
    public Status getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbstractEndSpanOptions)) {
            return false;
        }
        AbstractEndSpanOptions that = (AbstractEndSpanOptions) o;
        // Status is compared null-safely: two absent statuses are equal, and an absent status
        // never equals a present one.
        return this.sampleToLocalSpanStore == that.getSampleToLocalSpanStore() && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()));
    }

    @Override
    public int hashCode() {
        // The flag contributes 1231 for true or 1237 for false, as Boolean.hashCode does, which is
        // then xored with 1000003 and multiplied by it; the status hash, or 0 when absent, is
        // xored in last.
        return (((this.sampleToLocalSpanStore ? 1231 : 1237) ^ 1000003) * 1000003) ^ (this.status == null ? 0 : this.status.hashCode());
    }

    @Override
    public String toString() {
        return "EndSpanOptions{sampleToLocalSpanStore=" + this.sampleToLocalSpanStore + ", status=" + this.status + "}";
    }

    private EndSpanOptions(boolean sampleToLocalSpanStore, @Nullable Status status) {
        this.sampleToLocalSpanStore = sampleToLocalSpanStore;
        this.status = status;
    }

    static final class Builder extends AbstractEndSpanOptions.Builder {
        /**
         * Boxed so that "never set" (null) can be told apart from false when build() checks
         * required properties.
         */
        private Boolean sampleToLocalSpanStore;
        private Status status;
        @Override
        public AbstractEndSpanOptions build() {
            // Collects the names of unset required properties; the flag is the only required one,
            // so the message is either empty or " sampleToLocalSpanStore".
            String missing = "";
            if (this.sampleToLocalSpanStore == null) {
                missing = missing + " sampleToLocalSpanStore";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new EndSpanOptions(this.sampleToLocalSpanStore, this.status);
        }
        @Override
        public AbstractEndSpanOptions.Builder setSampleToLocalSpanStore(boolean sampleToLocalSpanStore) {
            this.sampleToLocalSpanStore = sampleToLocalSpanStore;
            return this;
        }
        @Override
        public AbstractEndSpanOptions.Builder setStatus(@Nullable Status status) {
            this.status = status;
            return this;
        }
    }
}

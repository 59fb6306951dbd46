/*
 * Provides one shared default instance, a private nested subclass created at class initialization,
 * whose getPolicy returns SpanOptions.getDefault().
 */
package app.core;

public abstract class SpanDefaults {
    public static SpanDefaults getDefault() {
        return DEFAULT;
    }

    public abstract SpanOptions getPolicy();

    private static final SpanDefaults DEFAULT = new NoopSpanDefaults();

    private static final class NoopSpanDefaults extends SpanDefaults {

        @Override
        public SpanOptions getPolicy() {
            return SpanOptions.getDefault();
        }
    }
}

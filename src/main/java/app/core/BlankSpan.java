/*
 * A no-op span: one shared instance built on an invalid span context, whose overrides record
 * nothing and at most reject a null argument.
 */
package app.core;

public final class BlankSpan extends LogLevel {
    /**
     * The only instance, since the constructor is private.
     */
    public static final BlankSpan instance = new BlankSpan();

    private BlankSpan() {
        super(SpanContext.INVALID, null);
    }

    @Override
    public String toString() {
        return "BlankSpan";
    }

    @Override
    public void addMessageEvent(MessageEvent messageEvent) {
        Preconditions.checkNotNull(messageEvent, "messageEvent");
    }

    @Override
    @Deprecated
    public void addLink(Link link) {
    }

    @Override
    public void setOptions(SpanOptions fieldOperation) {
        Preconditions.checkNotNull(fieldOperation, "options");
    }
}

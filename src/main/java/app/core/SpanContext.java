/*
 * Immutable identity of a span made of a trace id, span id and trace flags. Equality and hashing
 * use those three fields. Because the constructor is private, INVALID is the only instance this
 * class creates.
 */
package app.core;

import java.util.Arrays;

import javax.annotation.Nullable;

public final class SpanContext {
  private static final TraceOptions DEFAULT_OPTIONS = TraceOptions.builder().build();

  private final TraceId traceId;
  private final SpanId spanId;
  private final TraceFlags traceOptions;

  /**
   * INVALID combines invalid ids, default flags and the default options built above.
   */
  public static final SpanContext INVALID = new SpanContext(TraceId.INVALID,SpanId.INVALID,TraceFlags.DEFAULT,DEFAULT_OPTIONS);

  private SpanContext(TraceId traceId,SpanId spanId,TraceFlags traceOptions,TraceOptions traceState){
    this.traceId = traceId;
    this.spanId = spanId;
    this.traceOptions = traceOptions;
  }

  public TraceFlags getTraceOptions(){
    return this.traceOptions;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof SpanContext)) {
      return false;
    } else {
      SpanContext that = (SpanContext)obj;
      // Two contexts are equal only when trace id, span id and flags all match.
      return !this.traceId.equals(that.traceId) ? false : (!this.spanId.equals(that.spanId) ? false : this.traceOptions.equals(that.traceOptions));
    }
  }

  @Override
  public int hashCode() {
    // The hash covers the same three fields as equals, so equal contexts hash alike.
    return Arrays.hashCode(new Object[]{this.traceId, this.spanId, this.traceOptions});
  }

  @Override
  public String toString() {
    return "SpanContext{traceId=" + this.traceId + ", spanId=" + this.spanId + ", traceOptions=" + this.traceOptions + "}";
  }
}

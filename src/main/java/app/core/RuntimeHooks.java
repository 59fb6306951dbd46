/*
 * Static forwarder to an optional Delegate held in a volatile field. With no delegate, each call
 * falls back to a default: the runnable unchanged, false, or null. Each method copies the field
 * into a local first, so the null check and the call use the same delegate even if the field
 * changes concurrently.
 */
package app.core;

import androidx.annotation.Nullable;

public final class RuntimeHooks {

  public interface Delegate {
    @Nullable
    Runnable wrap(Runnable runnable, String str);

    boolean isEnabled();

    void report(Object obj, Throwable th);

    @Nullable
    Object lookup(String str);

    @Nullable
    Object attach(Object obj, @Nullable String str);

    @Nullable
    void release(Object obj);
  }

  @Nullable private  static volatile RuntimeHooks.Delegate delegate;

  @Nullable
  public static Runnable wrapRunnable(@Nullable Runnable runnable, @Nullable String str) {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    if (delegate != null  && runnable != null) {
      // A null name reaches the delegate as an empty string.
      return delegate.wrap(runnable, str != null ? str : "");
    }
    return runnable;
  }

  public static boolean isEnabled() {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    if (delegate != null) {
      return delegate.isEnabled();
    }
    return false;
  }

  public static void reportError(@Nullable Object obj, Throwable th) {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    // Nothing is reported for a null object, even when a throwable is given.
    if (delegate != null  && obj != null) {
      delegate.report(obj, th);
    }
  }

  @Nullable
  public static Object lookup(@Nullable String str) {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    if (delegate != null  && str != null) {
      return
        delegate
        .lookup(str);
    }
    return null;
  }

  @Nullable
  public static Object attach(@Nullable Object obj, @Nullable String str) {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    // Unlike lookup, here the name may reach the delegate as null.
    if (delegate != null  && obj != null) {
      return delegate.attach(obj, str);
    }
    return null;
  }

  public static void release(@Nullable Object obj) {
    RuntimeHooks.Delegate delegate = RuntimeHooks.delegate;
    if (delegate != null  && obj != null) {
      delegate.release(obj);
    }
  }
}

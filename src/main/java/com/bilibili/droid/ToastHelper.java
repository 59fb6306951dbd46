/*
 * A static facade that routes every show and cancel call to one replaceable ToastDelegate, which
 * starts as DefaultToastDelegate. Overloads that take a resource id resolve the string first.
 * limitHeight is passed as true everywhere except showToastLongUnlimitedHeight and the explicit
 * four-argument overload.
 */
package com.bilibili.droid;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class ToastHelper {

  /**
   * A static field with no synchronization; setDelegate replaces it for all later calls.
   */
  private static ToastDelegate delegate = new DefaultToastDelegate();

  public static void setDelegate(@NonNull ToastDelegate toastDelegate) {
    // A null argument is ignored, despite @NonNull, and the current delegate stays in place.
    if (toastDelegate == null) {
      return;
    }
    delegate = toastDelegate;
  }

  public static void showToast(@Nullable Context context, @StringRes int resId, int duration) {
    // The check must come before getString. The text overloads pass a null context straight to the
    // delegate instead.
    if (context == null) {
      return;
    }
    showToast(context, context.getString(resId), duration, true);
  }

  public static void showToastLong(@Nullable Context context, @StringRes int resId) {
    showToast(context, resId, Toast.LENGTH_LONG);
  }

  public static void showToastLongUnlimitedHeight(@Nullable Context context, String text) {
    showToast(context, text, Toast.LENGTH_LONG, false);
  }

  public static void showToastShort(@Nullable Context context, int resId) {
    showToast(context, resId, Toast.LENGTH_SHORT);
  }

  public static void showToast(@Nullable Context context, String text, int duration) {
    delegate.show(context, text, duration, true);
  }

  public static void showToast(@Nullable Context context, String text, int duration, boolean limitHeight) {
    delegate.show(context, text, duration, limitHeight);
  }

  public static void showToastLong(@Nullable Context context, String text) {
    showToast(context, text, Toast.LENGTH_LONG, true);
  }

  public static void showToastShort(@Nullable Context context, String text) {
    showToast(context, text, Toast.LENGTH_SHORT, true);
  }

  public static void showToastSafely(@NonNull Toast toast) {
    ToastDelegate current = delegate;
    // Only the default delegate has showSafely. With a custom delegate installed, the toast is not
    // shown at all.
    if (current instanceof DefaultToastDelegate) {
      ((DefaultToastDelegate) current).showSafely(toast);
    }
  }

  public static void cancel() {
    delegate.cancel();
  }
}

/*
 * Shows one toast at a time: each new toast cancels the previous one, which is held only through a
 * static weak reference that cancel() also reads. On API 25 the toast's context is wrapped in
 * ToastContextWrapper, both when the toast is created and on its view through reflection on
 * View.mContext. Exceptions thrown by show() are logged and reported to CrashReporter rather than
 * passed to the caller.
 */
package com.bilibili.droid;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.crashreport.CrashReporter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import tv.danmaku.android.log.BLog;

public class DefaultToastDelegate implements ToastDelegate {
  /**
   * Static, so every instance shares it. Weak, so this field alone does not keep a finished toast
   * or its context reachable.
   */
  private static WeakReference<Toast> lastToast;

  /**
   * Reflective handle to View.mContext, looked up on first use and then reused.
   */
  private static Field contextField;

  private static void setToastContext(View view) {
    // Only hook on API 25 (Android 7.1)
    if (Build.VERSION.SDK_INT != 25) {
      return;
    }
    Context context = view.getContext();
    // The view's context is already wrapped, for example when show() built the toast from a
    // wrapped context, so reflection is skipped.
    if (context instanceof ToastContextWrapper) {
      return;
    }
    // Any reflection failure is swallowed, and the toast is then shown with its unwrapped context.
    try {
      if (contextField == null) {
        Field field = View.class.getDeclaredField("mContext");
        field.setAccessible(true);
        contextField = field;
      }
      contextField.set(view, new ToastContextWrapper(context));
    } catch (Exception ignored) {
    }
  }

  @Override
  public void show(@Nullable Context context, String text, int duration, boolean limitHeight) {
    if (context == null) {
      return;
    }
    // The previous toast is cancelled first, so only the newest one stays visible.
    WeakReference<Toast> previous = lastToast;
    if (previous != null) {
      Toast previousToast = previous.get();
      if (previousToast != null) {
        previousToast.cancel();
        lastToast.clear();
      }
    }
    // On API 25 the toast is created with a wrapped context
    if (Build.VERSION.SDK_INT == 25) {
      context = new ToastContextWrapper(context);
    }
    Toast toast = Toast.makeText(context, text, duration);
    showSafely(toast);
    // Stored after showing, so a later cancel() or show() acts on this toast.
    lastToast = new WeakReference<>(toast);
  }


  public void showSafely(@NonNull Toast toast) {
    setToastContext(toast.getView());
    try {
      toast.show();
    } catch (Exception e) {
      BLog.d("DefaultToast", e.getMessage());
      CrashReporter.INSTANCE.postCaughtException(e);
    }
  }

  @Override
  public void cancel() {
    WeakReference<Toast> previous = lastToast;
    if (previous != null) {
      Toast previousToast = previous.get();
      if (previousToast != null) {
        previousToast.cancel();
      }
    }
  }
}

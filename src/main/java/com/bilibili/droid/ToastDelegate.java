/*
 * Contract for showing and cancelling toasts, installed through ToastHelper.setDelegate.
 */
package com.bilibili.droid;

import android.content.Context;

public interface ToastDelegate {

  void show(Context context, String text, int duration, boolean limitHeight);

  void cancel();
}

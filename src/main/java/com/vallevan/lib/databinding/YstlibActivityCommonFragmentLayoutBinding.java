/*
 * Wraps a layout whose root frame is itself the container callers fill, exposing it both through
 * getRoot and as flFragmentContainer. No children are looked up, so bind fails only on a null root
 * or a root that is not a FrameLayout.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevan.lib.LayoutIds;

public final class YstlibActivityCommonFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind casts the root into both.
   */
  @NonNull
  public final FrameLayout flFragmentContainer;

  private YstlibActivityCommonFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibActivityCommonFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YstlibActivityCommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. It is attached below, and only when the flag asks
    // for it.
    View root = inflater.inflate(LayoutIds.ystlib_activity_common_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YstlibActivityCommonFragmentLayoutBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException tagged "rootView", because no lookup runs
    // that would otherwise surface the null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flFragmentContainer = (FrameLayout) rootView;

    return new YstlibActivityCommonFragmentLayoutBinding((FrameLayout) rootView,
        flFragmentContainer);
  }
}

/*
 * Wraps a layout whose root is a RelativeLayout and references no child views, so binding reduces
 * to a null check and a cast; the inflate overloads build the tree from LayoutIds.layoutVip4k and
 * pass its root to bind.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;

public final class LayoutVip4kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutVip4kBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVip4kBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at run time; a null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutVip4kBinding((RelativeLayout) rootView);
  }

  @NonNull
  public static LayoutVip4kBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVip4kBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutVip4k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

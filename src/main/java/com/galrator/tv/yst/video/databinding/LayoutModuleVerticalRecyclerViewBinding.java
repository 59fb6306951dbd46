/*
 * Wraps an inflated layout whose root is itself a NewHorizontalModuleView and exposes that root
 * both through getRoot and as playerDetailHorizontalView. inflate hands the root to bind, which
 * looks up no children: it only checks the root for null and casts it, so both references always
 * point to the same object.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.unite.v2.NewHorizontalModuleView;

public final class LayoutModuleVerticalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final NewHorizontalModuleView rootView;

  @NonNull
  public final NewHorizontalModuleView playerDetailHorizontalView;

  private LayoutModuleVerticalRecyclerViewBinding(@NonNull NewHorizontalModuleView rootView,
      @NonNull NewHorizontalModuleView playerDetailHorizontalView) {
    this.rootView = rootView;
    this.playerDetailHorizontalView = playerDetailHorizontalView;
  }

  @Override
  @NonNull
  public NewHorizontalModuleView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleVerticalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModuleVerticalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below, so one path serves both flag values.
    View root = inflater.inflate(LayoutIds.layout_module_vertical_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModuleVerticalRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NewHorizontalModuleView fails here with ClassCastException rather than
    // with a missing-ID message.
    NewHorizontalModuleView view = (NewHorizontalModuleView) rootView;
    return new LayoutModuleVerticalRecyclerViewBinding( (NewHorizontalModuleView) rootView, view);
  }
}

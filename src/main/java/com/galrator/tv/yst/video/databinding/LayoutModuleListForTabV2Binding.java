/*
 * Binds a layout whose root is itself a RecyclerView, so there are no children to look up. bind
 * casts the given view and uses the same object as both the root and playerDetailVerticalRv.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;

public final class LayoutModuleListForTabV2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView playerDetailVerticalRv;

  private LayoutModuleListForTabV2Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView playerDetailVerticalRv) {
    this.rootView = rootView;
    this.playerDetailVerticalRv = playerDetailVerticalRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleListForTabV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModuleListForTabV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.layout_module_list_for_tab_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModuleListForTabV2Binding bind(@NonNull View rootView) {
    // The only checks are this null test and the cast below, which throws ClassCastException for a
    // root that is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView view = (RecyclerView) rootView;
    return new LayoutModuleListForTabV2Binding((RecyclerView) rootView, view);
  }
}
